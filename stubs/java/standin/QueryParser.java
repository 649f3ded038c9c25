// Stand-in for the reporting server (stubs/): answers the repository's query language, as far as its
// callers use it: SELECT fields|* FROM table [WHERE NAME = 'text' | NAME != 'text' | NAME = number,
// joined by AND, in brackets or not]. Keywords and text comparisons ignore case.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.crystaldecisions.sdk.exception.SDKException;

/**
 * Only SELECT, FROM and WHERE with =, != and AND are handled; OR, IN, LIKE, ORDER BY and TOP,
 * which the repository's query language has, are refused as malformed.
 */
class QueryParser {

	private static final Pattern TOKEN = Pattern.compile("\\s*(?:('[^']*')|(!=|=|\\(|\\)|,|\\*)|([A-Za-z_][A-Za-z0-9_]*)|(-?\\d+))");

	private final List<String> tokens = new ArrayList<String>();
	private final String query;
	private int position;

	private QueryParser(String query) throws SDKException {
		this.query = query;
		Matcher m = TOKEN.matcher(query);
		int end = 0;
		while (m.lookingAt()) {
			tokens.add(m.group().trim());
			end = m.end();
			m.region(end, query.length());
		}
		if (query.substring(end).trim().length() > 0) {
			throw error("unexpected text at " + query.substring(end).trim());
		}
	}

	static List<InfoObject> select(String query, List<InfoObject> objects) throws SDKException {
		QueryParser parser = new QueryParser(query);
		parser.expect("SELECT");
		if (!parser.accept("*")) {
			// Selected field names are checked only as names and then dropped, so each match comes
			// back with all its properties, not only the selected ones as from the real
			// repository.
			do {
				parser.name();
			} while (parser.accept(","));
		}
		parser.expect("FROM");
		String table = parser.name();
		if (!table.matches("(?i)CI_INFOOBJECTS|CI_SYSTEMOBJECTS|CI_APPOBJECTS")) {
			throw parser.error("unknown table " + table);
		}
		Predicate<InfoObject> where = object -> true;
		if (parser.accept("WHERE")) {
			where = parser.conditions();
		}
		if (parser.position < parser.tokens.size()) {
			throw parser.error("unexpected " + parser.tokens.get(parser.position));
		}
		List<InfoObject> found = new ArrayList<InfoObject>();
		for (InfoObject object : objects) {
			if (object.table().equalsIgnoreCase(table) && where.test(object)) {
				found.add(object);
			}
		}
		return found;
	}

	private Predicate<InfoObject> conditions() throws SDKException {
		Predicate<InfoObject> all = condition();
		while (accept("AND")) {
			all = all.and(condition());
		}
		return all;
	}

	private Predicate<InfoObject> condition() throws SDKException {
		if (accept("(")) {
			Predicate<InfoObject> inner = conditions();
			expect(")");
			return inner;
		}
		final String property = name();
		final boolean equal = accept("=");
		if (!equal) {
			expect("!=");
		}
		String value = next();
		if (value.startsWith("'")) {
			value = value.substring(1, value.length() - 1);
		} else if (!value.matches("-?\\d+")) {
			throw error("a value is missing after " + property);
		}
		final String literal = value;
		return object -> {
			Object held = object.get(property);
			return held != null && held.toString().equalsIgnoreCase(literal) == equal;
		};
	}

	private String name() throws SDKException {
		String token = next();
		if (!token.matches("[A-Za-z_][A-Za-z0-9_]*")) {
			throw error("a name is expected, not " + token);
		}
		return token;
	}

	private String next() throws SDKException {
		if (position >= tokens.size()) {
			throw error("the query ends too soon");
		}
		return tokens.get(position++);
	}

	private boolean accept(String token) {
		if (position < tokens.size() && tokens.get(position).equalsIgnoreCase(token)) {
			position++;
			return true;
		}
		return false;
	}

	private void expect(String token) throws SDKException {
		if (!accept(token)) {
			throw error(token + " is expected");
		}
	}

	private SDKException error(String why) {
		return new SDKException("Malformed query (" + why + "): " + query);
	}
}

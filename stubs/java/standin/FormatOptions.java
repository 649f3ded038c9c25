// Stand-in for the reporting server SDK (stubs/): the output format an object is scheduled to.
package standin;

public class FormatOptions {

	private final InfoObject object;

	FormatOptions(InfoObject object) {
		this.object = object;
	}

	public void setFormat(int format) {
		object.set("SI_FORMAT", format);
	}
}

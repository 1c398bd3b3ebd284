/* Stand-in for the RenderScript support library's Element: only the RGBA 8888 kind is used. */
package android.support.v8.renderscript;

public class Element {
	public static Element U8_4(RenderScript rs) {
		return new Element();
	}
}

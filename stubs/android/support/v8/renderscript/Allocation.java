/* Stand-in for the RenderScript support library's Allocation: a buffer of ARGB pixels. */
package android.support.v8.renderscript;

import android.graphics.Bitmap;

public class Allocation {
	public enum MipmapControl {
		MIPMAP_NONE
	}

	public static final int USAGE_SCRIPT = 1;

	final Type type;
	final int[] pixels;

	private Allocation(Type type) {
		this.type = type;
		this.pixels = new int[type.width * type.height];
	}

	/**
	 * The rs, mips and usage arguments are ignored here; the support library applies them.
	 */
	public static Allocation createFromBitmap(RenderScript rs, Bitmap bitmap, MipmapControl mips, int usage) {
		Allocation a = new Allocation(new Type(bitmap.getWidth(), bitmap.getHeight()));
		bitmap.getPixels(a.pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		return a;
	}

	public static Allocation createTyped(RenderScript rs, Type type) {
		return new Allocation(type);
	}

	public Type getType() {
		return type;
	}

	public void copyTo(Bitmap bitmap) {
		bitmap.setPixels(pixels, 0, type.width, 0, 0, type.width, type.height);
	}
}

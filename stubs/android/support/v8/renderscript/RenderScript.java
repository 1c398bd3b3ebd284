/*
 * Stand-in for the RenderScript support library (android.support.v8.renderscript): the blur that
 * GoodsDetailActivity asks of it is done in plain Java on the CPU.
 */
package android.support.v8.renderscript;

import android.content.Context;

public class RenderScript {
	public static RenderScript create(Context context) {
		return new RenderScript();
	}
}

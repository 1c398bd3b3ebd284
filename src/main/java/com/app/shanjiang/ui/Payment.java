/*
 * Starts a payment in one of three ways, chosen by an integer type. Type 1 runs a PayOrderTask on
 * a new thread with the order info. Type 2 opens a web payment page whose URL is built from a
 * string template. Type 3 hands off to Wxpay. payMethod stores the type and pay info in fields, so
 * it must run before getPaySuccess or writePayType, which read them.
 */
package com.app.shanjiang.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.app.shanjiang.R;
import com.app.shanjiang.bean.PayTypeResponce;
import com.app.shanjiang.data.DataPayInfo;
import com.app.shanjiang.main.MainApp;
import com.app.shanjiang.main.OrderDealOkActivity;
import com.app.shanjiang.main.PayWebViewActivity;
import com.app.shanjiang.main.frame.MainActivity;
import com.app.shanjiang.net.APIManager;
import com.app.shanjiang.tool.Util;
import com.app.shanjiang.wxapi.Wxpay;

import java.text.MessageFormat;
import java.util.List;

public class Payment {
		Context context;
	public Payment(Context context){
		this.context=context; 
	}
	
	 private static final int SDK_PAY_FLAG = 1; 
	    /**
	     * The handler is built with a reference to this Payment.
	     */
	    Handler mHandler = new PaymentHandler(this);
	    private int payType;
	    private DataPayInfo payinfo;

	 
	    public void payMethod(int paytype,DataPayInfo payinfo){
	    	this.payType=paytype;
	    	this.payinfo=payinfo;
	    	switch (payType) {
			// The braces scope the local variables of this case.
			case 1: {
				String mOrderInfo = payinfo.order_info;
				PayOrderTask payTask = new PayOrderTask(this,mOrderInfo);
				Thread payThread = new Thread(payTask);
				payThread.start();
			}
			break;
			case 2:
				// MessageFormat fills the template's placeholders in argument order: the order
				// number is {0} and the user id is {1}.
				String webPayUrl = new MessageFormat(context.getString(R.string.pay_web_url))
				.format(new Object[]{payinfo.order_no,MainApp.getAppInstance().getUser_id()});
				String url = APIManager.HOST + webPayUrl + "&g=" + APIManager.getVersionParam();
				Intent i= new Intent(context, PayWebViewActivity.class);
                i.putExtra("type", payinfo.type);
				i.putExtra("url", url);
				// The extra flags are added only when payment is started from MainActivity.
				if(context instanceof MainActivity){
					i.putExtra("isFromOrderNew", true);
					i.putExtra("fromPage","Payment");
				}
				context.startActivity(i);
				break;
			case 3:
				Wxpay wxpay = new Wxpay(context);
				wxpay.GetAccessToken(payinfo.pay_no,payinfo.allPrice,payinfo.req);
				break;
			// Other type values start nothing, but payType and payinfo have already been stored.
			default:
				break;
			}
	    }
	 
	    private String getSignType() {
	     	return "sign_type=\"RSA\"";
	    }
	 
	    
	    
	    /**
	     * 支付成功，跳转到订单详情页
	     */
	    final void getPaySuccess() {
			 Intent intent = new Intent(context, OrderDealOkActivity.class);
			 
			 intent.putExtra("pay_no", payinfo.pay_no);
			 intent.putExtra("pay_method", "client");
			 context.startActivity(intent);
			 // The context must be an Activity; otherwise this cast throws ClassCastException
			 // after the new screen has been started.
			 Activity ac=(Activity)context;
			 ac.finish();
	     }
	    /**
	     * 记录上次使用的支付方式
	     */
	    public void writePayType(List<PayTypeResponce.PayData> payDatas){
	    	// Saves the type from the last payMethod call, or 0 if payMethod has not run yet.
	    	Util.putLastPayType(context,payType, payDatas);
	    }
	    
	    
	    /**
	     * Static, so one callback is shared by every Payment instance.
	     */
	    static PayCallback cb;

		interface PayCallback{
	        void onPayResult(boolean success,int errorNo);
	    }
}

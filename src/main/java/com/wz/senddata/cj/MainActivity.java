/*
 * Test screen whose three active buttons call static Manager request methods with fixed sample
 * arguments. Each ResultInterface callback wraps the returned string in a Message and posts it to
 * hand, which writes it into tv. The Handler is built while the activity is constructed, so
 * setText runs on that thread's Looper whatever thread the callback uses.
 */
package com.wz.senddata.cj;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cynelio.superstar.egame.R;

@SuppressLint("HandlerLeak")
public class MainActivity extends Activity{
	private Button isOpen,choujiang,sendInfo,code;
	private TextView tv;
	
	/**
	 * Every message it receives comes from one of the three callbacks below, and each puts only
	 * the result String into obj, so the cast holds.
	 */
	private Handler hand = new Handler(){
		public void handleMessage(Message msg) {
			String  result = (String) msg.obj;
			tv.setText(result);
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qdsplash);
		this.tv = this.findViewById(R.id.tv);
		this.isOpen = this.findViewById(R.id.is);
		this.isOpen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		this.choujiang = this.findViewById(R.id.choujiang);
		this.choujiang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Manager.sendLotteryRequest(MainActivity.this, "000000", new ResultInterface() {
					@Override
					public void result(String result) {
						// The view is updated through hand rather than here, because nothing in
						// this class fixes the thread that delivers the result.
						Message msg = new Message();
						msg.obj = result;
						hand.sendMessage(msg);
					}
				});
			}
		});
		this.sendInfo = this.findViewById(R.id.sendinfo);
		this.sendInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Manager.sendContactInfoRequest(MainActivity.this, "000000", "13000000000", new ResultInterface() {
				@Override
					public void result(String result) {
						Message msg = new Message();
						msg.obj = result;
						hand.sendMessage(msg);
					}
				});
			}
		});
		this.code = this.findViewById(R.id.code);
		this.code.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Manager.sendRedeemcodeRequest(MainActivity.this, "4353453", new ResultInterface() {
					@Override
					public void result(String result) {
						Message msg = new Message();
						msg.obj = result;
						hand.sendMessage(msg);
					}
				});
			}
		});
	}
}

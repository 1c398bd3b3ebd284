/*
 * Shows the goods being asked about, taken from the launching intent's extras, and the
 * conversation between the signed-in chat user and toChatUsername, fetched from EMChatManager. The
 * messages list is the adapter's backing data, so showMessages refills it in place and notifies
 * the adapter instead of building a new one. The send button posts the typed text, clears the box
 * and reloads the whole conversation.
 */
package com.app.shanjiang.easemob.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.app.shanjiang.R;
import com.app.shanjiang.main.BackClickListener;
import com.app.shanjiang.main.BaseActivity;
import com.app.shanjiang.net.APIManager;
import com.app.shanjiang.util.SharedSetting;
import com.easemob.chat.EMChatManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
 * 客服咨询：显示所咨询的商品，以及用户与客服（toChatUsername）之间的聊天记录；发送把输入框的文字发给客服
 */
public class ChatActivity extends BaseActivity {

	/**
	 * One map per message, with the keys "from" and "text". The adapter holds this same list, so
	 * it must be changed in place.
	 */
	List<HashMap<String, String>> messages = new ArrayList<HashMap<String, String>>();
	SimpleAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_view);
		((TextView) findViewById(R.id.btn_title)).setText(getIntent().getStringExtra("supplierName"));
		findViewById(R.id.btn_back).setOnClickListener(new BackClickListener(this));
		((TextView) findViewById(R.id.chat_goods_name)).setText(getIntent().getStringExtra("gsName"));
		((TextView) findViewById(R.id.chat_goods_price)).setText(getIntent().getStringExtra("price"));
		APIManager.loadUrlImage(getIntent().getStringExtra("image"), (ImageView) findViewById(R.id.chat_goods_img));
		final String userName = SharedSetting.getUserChatName(this);
		final String toChatUsername = getIntent().getStringExtra("toChatUsername");
		// Puts "from" on the first text line and "text" on the second of each built-in two-line
		// row.
		adapter = new SimpleAdapter(this, messages, android.R.layout.simple_list_item_2,
				new String[] { "from", "text" }, new int[] { android.R.id.text1, android.R.id.text2 });
		((ListView) findViewById(R.id.chat_list)).setAdapter(adapter);
		// Runs only after the adapter is set, because showMessages calls notifyDataSetChanged on
		// it.
		showMessages(userName, toChatUsername);
		final EditText et = (EditText) findViewById(R.id.chat_et);
		findViewById(R.id.chat_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = et.getText().toString();
				// Empty text is not sent, so no blank message reaches the conversation.
				if (text.isEmpty()) {
					return;
				}
				EMChatManager.sendMessage(userName, toChatUsername, text);
				et.setText("");
				showMessages(userName, toChatUsername);
			}
		});
	}

	private void showMessages(String userName, String toChatUsername) {
		messages.clear();
		for (EMChatManager.EMMessage message : EMChatManager.getConversation(userName, toChatUsername)) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("from", message.getFrom());
			map.put("text", message.getText());
			messages.add(map);
		}
		adapter.notifyDataSetChanged();
	}
}

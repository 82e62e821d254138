/*
 * Shows message entries as swipeable rows, each with a delete button that removes the message on
 * the server and then from the list. getView fills in the content, the time and a read or unread
 * colour, and gives every row one shared swipe listener, which tracks open rows in
 * mUnClosedLayouts so that opening one row closes the others. A delete passes through
 * DelSchedule's confirm dialog and then deleteMessage's POST, whose callbacks post codes 1, 2 or 3
 * to handler. Handler is bound to the thread that creates the adapter; it stops the progress
 * dialog and, on success, removes the row at selectedPosition.
 */
package com.quadevan.common.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yu.view.SwipeLayout;
import com.quadevan.bean.MessageListBean.MessageListEntity;
import com.quadevan.logistics.R;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.LogUtil;
import com.yu.utils.SharedPreferencesUtils;
import com.yu.utils.ToastUtils;
import com.yu.utils.Wating;

import java.util.HashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageAdapter extends BaseAdapter {

	/**
	 * Rows currently open or opening; the swipe listener adds and removes them, and closeAllLayout
	 * empties the set.
	 */
	private HashSet<SwipeLayout> mUnClosedLayouts = new HashSet<>();
	private List<MessageListEntity> list;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Row index captured when a delete is confirmed and read again in handler once the server
	 * answers, so the same row is removed.
	 */
	private int selectedPosition = 0;
	/**
	 * One progress dialog per adapter, started by deleteMessage and stopped by handler for every
	 * result code.
	 */
	private Wating wating = new Wating();

	public MessageAdapter(Context context, List<MessageListEntity> list) {
		this.context = context;
		this.list = list;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null list and an empty list both give 0 rows, so getView is never asked to bind from a
		// null list.
		return (list != null && list.size() > 0) ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		// A new row is inflated and its child views cached in a ViewHolder tag only when there is
		// no recycled view; recycled rows reuse the cached lookups.
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.item_message, null);
			vh = new ViewHolder();
			vh.bt_delete = (RelativeLayout) convertView.findViewById(R.id.bt_delete);
			vh.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			vh.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
        
		MessageListEntity entity = list.get(position);
		String isRead = entity.getIsRead();
		// isRead "0" gets the darker black_title colour and "1" gets black_66; any other value
		// sets no colour.
		if("0".equals(isRead)){//未读
			vh.tv_content.setTextColor(context.getResources().getColor(R.color.black_title));
			vh.tv_time.setTextColor(context.getResources().getColor(R.color.black_title));
		}else if("1".equals(isRead)){//已读
			vh.tv_content.setTextColor(context.getResources().getColor(R.color.black_66));
			vh.tv_time.setTextColor(context.getResources().getColor(R.color.black_66));
		}
		
		if(!TextUtils.isEmpty(entity.getContent())){
			vh.tv_content.setText(entity.getContent());
		}
		if(!TextUtils.isEmpty(entity.getCreateDate())){
			vh.tv_time.setText(entity.getCreateDate());
		}

		// The cast requires the root of item_message to be a SwipeLayout.
		SwipeLayout view = (SwipeLayout) convertView;
		// Closes the row before it is bound, so a recycled view that was left open shows up closed
		// for its new position.
		view.close(false, false);
		view.setSwipeListener(mSwipeListener);

		// The listener does nothing, but setting it makes the front view clickable.
		view.getFrontView().setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			}
		});
		// The final position is captured per bind, so the button always refers to the row this
		// view was last bound to.
		vh.bt_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DelSchedule(position);
			}
		});
		return convertView;
	}

	public int getUnClosedCount() {
		return mUnClosedLayouts.size();
	}

	/**
	 * Closes every tracked layout and then clears the set; with nothing tracked it returns at
	 * once.
	 */
	public void closeAllLayout() {
		if (mUnClosedLayouts.size() == 0) {
			return;
		}
		for (SwipeLayout layout : mUnClosedLayouts) {
			layout.close(true, false);
		}
		mUnClosedLayouts.clear();
	}

	SwipeLayout.SwipeListener mSwipeListener = new SwipeLayout.SwipeListener() {
		@Override
		public void onStartOpen(SwipeLayout swipeLayout) {
			// Closing the other rows before adding this one leaves only the row being opened in
			// the set.
			closeAllLayout();
			mUnClosedLayouts.add(swipeLayout);
		}

		@Override
		public void onOpen(SwipeLayout swipeLayout) {
			mUnClosedLayouts.add(swipeLayout);
		}

		@Override
		public void onStartClose(SwipeLayout swipeLayout) {
		}

		@Override
		public void onClose(SwipeLayout swipeLayout) {
			// A closed row leaves the set, so getUnClosedCount falls back to 0 once every row is
			// shut.
			mUnClosedLayouts.remove(swipeLayout);
		}
	};

	private class ViewHolder {
		TextView tv_content;
		TextView tv_time;
		RelativeLayout bt_delete;
	}
	/**
	 * 删除事件
	 */
	public void DelSchedule(final int postion) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		// The confirm action sits on the negative button and cancel on the neutral one; the index
		// is only recorded when the user confirms.
		builder.setTitle("删除消息").setMessage("确定删除该条消息？").setNegativeButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						selectedPosition = postion;
						String messageId = list.get(selectedPosition).getId();
						deleteMessage(messageId);
					}

				});
		builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface theDialog, int which) {
				theDialog.dismiss();
			}
		});

		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Replaces the list reference rather than its contents, so later deletes remove from the new
	 * list.
	 */
	public void refresh(List<MessageListEntity> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// The progress dialog is stopped before the switch, so it closes for success, error
			// and no-network alike.
			wating.stopProgressDialog();
			switch (msg.what) {
			case 1:
				String result = msg.obj + "";
				LogUtil.e("删除消息", result);
				if (!TextUtils.isEmpty(result)) {
					try {
						JSONObject obj = new JSONObject(result);
						String state = obj.getString("flag");
						String msgs = obj.getString("msg");
						// flag "200" removes the row locally and shows the server's msg; any other
						// flag shows msg and keeps the row. A response missing flag or msg throws
						// JSONException and shows the server-error toast.
						if ("200".equals(state)) {
							list.remove(selectedPosition);
							notifyDataSetChanged();
							ToastUtils.showToast(msgs, 100);
							
						} else {
							ToastUtils.showToast(msgs, 100);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						ToastUtils.showToast("服务器异常", 100);
					}

				}
				break;
			case 2:
				ToastUtils.showToast("服务器异常", 100);
				break;
			case 3:
				ToastUtils.showToast("世界最远的距离就是没有网", 100);
			default:
				break;
			}
		};
	};
	
	/**
	 * 删除消息
	 */
	private void deleteMessage(String messageId) {
		// The progress dialog stays up until handler receives one of the three callback codes.
		wating.startProgressDialog(context);
		String userId = (String) SharedPreferencesUtils.getParam("id", "");
		String[] key = { "id" };
		String[] value = { messageId };
		// Sends the message id as the single form field id; each callback only relays its outcome
		// to handler as code 1 with the body, 2 or 3.
		HttpConnectUtil.sendPost("http://203.0.113.10:8080/tywl/api/message/remove",
				key, value, new HttpConnectUtil.HttpCallbackListener() {
					@Override
					public void onSuccess(String result) {
						Message msg = handler.obtainMessage();
						msg.what = 1;
						msg.obj = result;
						handler.sendMessage(msg);
					}

					@Override
					public void onError(Exception e) {
						Message msg = handler.obtainMessage();
						msg.what = 2;
						handler.sendMessage(msg);
					}

					@Override
					public void notNet() {
						Message msg = handler.obtainMessage();
						msg.what = 3;
						handler.sendMessage(msg);
					}
				});
	};

	
}

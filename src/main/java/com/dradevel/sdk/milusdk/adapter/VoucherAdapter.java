/*
 * Renders voucher entries as list rows, each showing the rounded amount, name, validity period,
 * spending threshold and game restriction. Data enters through addData, which also sets the mode
 * held in types and shared by every row, or through addAllData, which replaces the list. getView
 * binds each row from modelList and the current mode. In mode 1 a tap on the claim area sends
 * receiveVoucher through DataRequestUtil, and its callback passes the voucher's game id and name
 * to the registered OnItemClickListener, so set the listener before showing claimable rows.
 */
package com.dradevel.sdk.milusdk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.bean.VouchersInfo;
import com.dradevel.sdk.milusdk.net.StringUtil;
import com.dradevel.sdk.milusdk.ui.activity.interfaces.VoucherCallBack;
import com.dradevel.sdk.milusdk.util.DataRequestUtil;
import com.dradevel.sdk.milusdk.util.DialogUtil;
import com.dradevel.sdk.milusdk.util.ResourceUtil;
import com.dradevel.sdk.milusdk.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class VoucherAdapter extends BaseAdapter {
	private OnItemClickListener mOnItemClickListener = null;
	/**
	 * Backs getCount, getItem and getView; removeItem and clearData change it right after the
	 * matching base-class call.
	 */
	private List<VouchersInfo.ListBean> modelList = new ArrayList<>();
	/**
	 * Set only by addData and 0 until then; 1 makes rows claimable, and any other value shows the
	 * claimed label in grey.
	 */
	private int types;

	public VoucherAdapter(Context context) {
		super(context);
	}

	public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
		this.mOnItemClickListener = mOnItemClickListener;
	}

	@Override
	public void removeItem(int position) {
		// The base list is updated first, then the local list, so both drop the same position
		// before the redraw.
		super.removeItem(position);
		modelList.remove(position);
		notifyDataSetChanged();
	}

	@Override
	public void clearData() {
		super.clearData();
		modelList.clear();
		notifyDataSetChanged();
	}

	/**
	 * Appends without clearing, and the new type applies to every row, including rows added
	 * earlier.
	 */
	public void addData(List<VouchersInfo.ListBean> data, int type) {
		modelList.addAll(data);
		types = type;
		notifyDataSetChanged();
	}

	/**
	 * Replaces the contents through clearData but leaves types unchanged.
	 */
	public void addAllData(List<VouchersInfo.ListBean> data) {
		this.clearData();
		modelList.addAll(data);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return modelList.size();
	}

	@Override
	public Object getItem(int position) {
		return modelList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift after removeItem.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;

		if (convertView == null) {
			holder = new Holder();
			convertView = layoutInflater.inflate(
					ResourceUtil.getLayoutId(mContext, "item_voucher"), null);
			holder.initView(convertView);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final VouchersInfo.ListBean itemModel = modelList.get(position);
		// Colours and background are reset on each bind because a recycled row still carries the
		// previous item's state.
		holder.tv_game_name.setTextColor(mContext.getResources().getColor(ResourceUtil.getColorId(mContext, "color_18")));
		holder.tv_time.setTextColor(mContext.getResources().getColor(ResourceUtil.getColorId(mContext, "grayishc")));
		holder.tv_gametype.setTextColor(mContext.getResources().getColor(ResourceUtil.getColorId(mContext, "grayishc")));
		holder.tv_text.setTextColor(mContext.getResources().getColor(ResourceUtil.getColorId(mContext, "color_ea")));
		holder.content_parent.setBackground(mContext.getResources().getDrawable(ResourceUtil.getMipapId(mContext, "djj_shiyongs")));
		// The amount string is parsed and rounded half up, e.g. "9.6" shows 10 and "12.5" shows
		// 13.
		holder.tv_jine.setText(Math.round(Float.parseFloat(itemModel.getAmount()))+"");
		holder.tv_game_name.setText(itemModel.getName());
		String startTime = itemModel.getStart_time();
		String endTime = itemModel.getEnd_time();
		// voucher_type "1" gets the plain background with the VIP label hidden and cleared; any
		// other value gets the VIP background and level text.
		if("1".equals(itemModel.getVoucher_type())){
            holder.content_parent.setBackground(mContext.getResources().getDrawable(ResourceUtil.getMipapId(mContext, "djj_shiyongs")));
            holder.tv_vipLevel.setVisibility(View.GONE);
            holder.tv_vipLevel.setText("");
        }else {
            holder.content_parent.setBackground(mContext.getResources().getDrawable(ResourceUtil.getMipapId(mContext, "djj_wlq_vip_bg")));
            holder.tv_vipLevel.setVisibility(View.VISIBLE);
            holder.tv_vipLevel.setText(itemModel.getVip_level_desc());
        }

		if (types == 1) {
			holder.tv_qushiyong.setText("立即领取");
			holder.ll_lingqu.setClickable(true);
			if("1".equals(itemModel.getVoucher_type())){
                holder.tv_qushiyong.setTextColor(mContext.getResources().getColor(ResourceUtil.getColorId(mContext, "color_ea")));
            }else {
                holder.tv_qushiyong.setTextColor(mContext.getResources().getColor(ResourceUtil.getColorId(mContext, "color_8F5A0C")));
            }
		} else {
			holder.tv_qushiyong.setText("已领取");
			holder.ll_lingqu.setClickable(false);
			holder.tv_qushiyong.setTextColor(mContext.getResources().getColor(ResourceUtil.getColorId(mContext, "grayishc")));
		}
		// Times are second counts as strings, with "0" meaning unset, and are multiplied by 1000
		// for milliseconds; the four checks cover every start/end pairing, so exactly one label is
		// set.
		if (!"0".equals(startTime)&&"0".equals(endTime)){
			holder.tv_time.setText("使用起始时间："+TimeUtil.formatData(TimeUtil.dateFormatYMD, Long.decode(startTime) * 1000));
		}
		if ("0".equals(startTime)&&!"0".equals(endTime)){
			holder.tv_time.setText("使用截止时间："+TimeUtil.formatData(TimeUtil.dateFormatYMD, Long.decode(endTime) * 1000));
		}
		if (!"0".equals(startTime)&&!"0".equals(endTime)){
			holder.tv_time.setText(TimeUtil.formatData(TimeUtil.dateFormatYMD, Long.decode(startTime) * 1000)+"至"+TimeUtil.formatData(TimeUtil.dateFormatYMD, Long.decode(endTime) * 1000));
		}
		if ("0".equals(startTime)&&"0".equals(endTime)){
			holder.tv_time.setText("不限制使用时间");
		}
		// A "direct" voucher applies only at the price tier equal to its rounded amount.
		if ("direct".equals(itemModel.getUse_type())){
			holder.tv_manjj.setText("仅限"+ Math.round(Float.parseFloat(itemModel.getAmount()))+"元档可用");
		}else {

			// "0", "0.0" and "0.00" all count as no threshold and fall to the any-amount label.
			if (!itemModel.getMeet_amount().equals("0")&&!itemModel.getMeet_amount().equals("0.0")&&!itemModel.getMeet_amount().equals("0.00")){
				try {
					holder.tv_manjj.setText("满"+ StringUtil.getSingleDouble1(itemModel.getMeet_amount())+"元可用");
				} catch (Exception e) {
					e.getStackTrace();
					holder.tv_manjj.setText("满"+ itemModel.getMeet_amount()+"元可用");
				}
			}else{
				holder.tv_manjj.setText("任意金额");
			}
		}
		// A non-empty game_id restricts the voucher to the named game; otherwise the game type is
		// shown.
		if (!TextUtils.isEmpty(itemModel.getGame_id())){
			holder.tv_gametype.setText("仅限《"+itemModel.getGame_name()+"》充值使用");
		}else{
			holder.tv_gametype.setText("仅限《"+itemModel.getGame_type()+"》充值使用");
		}

		// The text view and the description area open the same dialog for this item.
		holder.tv_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogUtil.showUpdateAppView(mContext, itemModel);
			}
		});
		holder.ll_shuoming.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogUtil.showUpdateAppView(mContext, itemModel);
			}
		});
		// The listener is replaced on each bind so it captures the item now bound to this recycled
		// row.
		holder.ll_lingqu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The request goes out only in mode 1 for a voucher whose is_received is "0".
				if (types == 1&&itemModel.getIs_received().equals("0")) {
					DataRequestUtil.getInstance(mContext).receiveVoucher(itemModel.getId(),new VoucherCallBack() {
						@Override
						public void getCallBack(String result) {
							// The callback notifies the listener whatever result string arrives.
							mOnItemClickListener.onItemClick(itemModel.getGame_id(),itemModel.getGame_name());
						}
					});
				}
			}
		});
		return convertView;
	}

	/**
	 * Receives the game id and game name of a voucher after its claim request returns.
	 */
	public interface OnItemClickListener {
		void onItemClick(String gameId,String gameName);
	}

	/**
	 * Caches the row's child views, looked up by resource name, so recycled rows skip the lookups.
	 */
	class Holder {
		private TextView tv_qushiyong;
		private TextView tv_jine;
		private TextView tv_game_name;
		private TextView tv_manjj;
		private TextView tv_time;
		private TextView tv_text;
		private TextView tv_gametype;
		private LinearLayout content_parent;
		private LinearLayout ll_lingqu;
		private LinearLayout ll_shuoming;
		private TextView tv_vipLevel;

		void initView(View convertView) {
			tv_qushiyong = convertView.findViewById(
					ResourceUtil.getId(mContext, "tv_qushiyong"));
			tv_jine = convertView.findViewById(
					ResourceUtil.getId(mContext, "tv_jine"));
			tv_game_name = convertView.findViewById(
					ResourceUtil.getId(mContext, "tv_game_name"));
			tv_manjj = convertView.findViewById(
					ResourceUtil.getId(mContext, "tv_manjj"));
			tv_time = convertView.findViewById(
					ResourceUtil.getId(mContext, "tv_time"));
			tv_text = convertView.findViewById(
					ResourceUtil.getId(mContext, "tv_text"));
			tv_gametype = convertView.findViewById(
					ResourceUtil.getId(mContext, "tv_gametype"));
			content_parent = convertView.findViewById(
					ResourceUtil.getId(mContext, "content_parent"));
			ll_lingqu = convertView.findViewById(
					ResourceUtil.getId(mContext, "ll_lingqu"));
			ll_shuoming = convertView.findViewById(
					ResourceUtil.getId(mContext, "ll_shuoming"));
			tv_vipLevel = convertView.findViewById(
					ResourceUtil.getId(mContext, "tv_vipLevel"));
		}
	}
}

/*
 * Lists entries by alias, each with one action label whose text, colour and trailing view follow a
 * single boolean mode shared by all rows. addData appends entries and sets the mode, while
 * addDatas changes only the mode and redraws. Rows are recycled through a Holder kept as the view
 * tag.
 */
package com.dradevel.sdk.milusdk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradevel.sdk.milusdk.bean.getXhList;
import com.dradevel.sdk.milusdk.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class getXhListAdapter extends BaseAdapter{

	/**
	 * true shows the orange "enter game" label with the view named you visible; false shows the
	 * grey "modify" label with it hidden.
	 */
	private boolean type;
	/**
	 * Kept alongside the base mContext and used for colour and id lookups.
	 */
	private Context context;
	private List<getXhList.xhlist> mDatas;

	public getXhListAdapter(Context context) {
		super(context);
		this.mDatas = new ArrayList<>();
		this.context = context;
	}

	@Override
	public void removeItem(int position) {
		super.removeItem(position);
		mDatas.remove(position);
		notifyDataSetChanged();
	}

	@Override
	public void clearData() {
		super.clearData();
		mDatas.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	/**
	 * 追加列表数据并设置列表类型
	 * @param mDatas 要追加的列表数据
	 * @param isMyList 列表类型。true进入游戏，false修改
	 */
	public void addData(List<getXhList.xhlist> mDatas, boolean isMyList) {
		// The mode is set before appending, so the redraw shows old and new rows in the same mode.
		this.type = isMyList;
		this.mDatas.addAll(mDatas);
		notifyDataSetChanged();
	}

	/**
	 * 设置列表类型
	 * @param type 列表类型。true进入游戏，false修改
	 */
	public void addDatas(boolean type){
		this.type = type;
		notifyDataSetChanged();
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
					ResourceUtil.getLayoutId(mContext, "item_xhlist"), null);
			holder.initView(convertView);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		if(mDatas!=null||mDatas.size()>0){
			getXhList.xhlist model = mDatas.get(position);
			holder.tv_xhName.setText(model.getAlias());
			//游戏列表
			if (type) {//进入游戏
				holder.tv_yxOrbj.setText("进入游戏");
				holder.tv_yxOrbj.setTextColor(
						mContext.getResources().getColor(
								ResourceUtil.getColorId(context, "orange1")
						)
				);
				holder.you.setVisibility(View.VISIBLE);
			} else {//修改
				holder.tv_yxOrbj.setText("修改");
				holder.tv_yxOrbj.setTextColor(
						mContext.getResources().getColor(
								ResourceUtil.getColorId(context, "darkgrey")
						)
				);
				// INVISIBLE keeps the view's space, so labels stay aligned in both modes.
				holder.you.setVisibility(View.INVISIBLE);
			}
		}
		return convertView;
	}

	class Holder {
		private TextView tv_xhName;
		private TextView tv_yxOrbj;
		private TextView you;


		/**
		 * Looks up the three child views by resource name once per inflated row.
		 */
		void initView(View convertView) {
			tv_xhName = convertView.findViewById(ResourceUtil.getId(context, "tv_xhName"));
			tv_yxOrbj= convertView.findViewById(ResourceUtil.getId(context, "tv_yxOrbj"));
			you= convertView.findViewById(ResourceUtil.getId(context, "you"));
		}
	}
}

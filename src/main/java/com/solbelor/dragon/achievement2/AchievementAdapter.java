/*
 * Binds a list of Achievement objects to list rows, each showing a full or empty cup image chosen
 * by the finished flag, plus the title and content text. The constructor decodes both cup bitmaps
 * once and every row shares them. recycleBitmaps releases them through BitmapUtils, so it should
 * run only once no more rows will be drawn. Rows are reused through a ViewHolder kept in each row
 * view's tag.
 */
package com.solbelor.dragon.achievement2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbelor.age.bitmap.BitmapUtils;
import com.solbelor.dragon.achievement.Achievement;
import com.solbelor.dragon2.R;

import java.util.ArrayList;

public class AchievementAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Achievement> achievements = new ArrayList<Achievement>();

	private LayoutInflater inflater;
	private Bitmap cupBitmap;
	private Bitmap emptyCupBitmap;

	public AchievementAdapter(Context context,
			ArrayList<Achievement> achievements) {
		// The context must be an Activity; any other Context makes this cast throw
		// ClassCastException.
		this.context = (Activity) context;
		// The caller's list is kept by reference, so later changes to it show up in getCount and
		// getView.
		this.achievements = achievements;

		this.inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.cupBitmap = BitmapFactory.decodeResource(this.context
				.getResources(), R.drawable.small_cup);
		this.emptyCupBitmap = BitmapFactory.decodeResource(this.context
				.getResources(), R.drawable.emptycup);
	}

	@Override
	public int getCount() {
		return this.achievements.size();
	}

	@Override
	public Object getItem(int position) {
		return this.achievements.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Achievement achievement = this.achievements.get(position);
		ViewHolder holder;
		// A null convertView means there is no row to reuse: inflate one and cache its child views
		// in a holder so later reuses skip findViewById.
		if (convertView == null) {

			convertView = this.inflater.inflate(R.layout.achievement_list_row,
					null);
			holder = new ViewHolder();

			holder.flagView = (ImageView) convertView.findViewById(R.id.flag);
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			holder.descView = (TextView) convertView.findViewById(R.id.desc);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// A reused row still shows the previous achievement's image, so both branches must set it.
		if(achievement.finished){			
			holder.flagView.setImageBitmap(this.cupBitmap);
		}else{
			holder.flagView.setImageBitmap(this.emptyCupBitmap);
		}
	
		holder.titleView.setText(achievement.title);
		holder.descView.setText(achievement.content);

		return convertView;
	}

	final public void recycleBitmaps() {
		BitmapUtils.recycleBitmap(cupBitmap);
		BitmapUtils.recycleBitmap(emptyCupBitmap);
	}

	private static final class ViewHolder {
		ImageView flagView;
		TextView titleView;
		TextView descView;
	}
}

/*
 * Lists ticket entries, each showing its promotion code, name and expiry, and acts as a picker.
 * Tapping a row puts that row's promotion code in the result under "RESULT_PROMOTIONCODE" with
 * RESULT_OK and finishes the screen. The constructor's context must be an Activity, because the
 * click handler casts it to one. A null list shows zero rows.
 */
package com.bellelor.app.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bellelor.app.R;
import com.bellelor.lib.entity.myaccount.NeweggTicketInfo;

import java.util.List;

public class NeweggTicketListAdapter extends BaseAdapter{
	private Context mContext;
	static class NeweggTicketViewHolder{
		public TextView newegg_ticket_code;
		public TextView newegg_ticket_value;
		public TextView newegg_ticket_date;
	}
	private List<NeweggTicketInfo> list;
	private LayoutInflater inflater;
	
	
	public NeweggTicketListAdapter(Context context,List<NeweggTicketInfo> list) {
		inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.list=list;
		mContext = context;
	}
	
	public int getCount() {
		// A null list counts as zero rows, so getView is never asked for a position.
		return this.list!=null?this.list.size():0;
	}
	
	public NeweggTicketInfo getItem(int position) {
		return this.list!=null?this.list.get(position):null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final NeweggTicketViewHolder newegg_ticket_holder;
		if (convertView == null) {
			// Inflating against the parent without attaching gives the cell the parent's layout
			// params; the list attaches the view itself.
			convertView = inflater.inflate(R.layout.newegg_ticket_list_cell,parent, false);
			newegg_ticket_holder = new NeweggTicketViewHolder();
			newegg_ticket_holder.newegg_ticket_code = (TextView) convertView.findViewById(R.id.txt_newegg_ticket_code);
			newegg_ticket_holder.newegg_ticket_value = (TextView) convertView.findViewById(R.id.txt_newegg_ticket_value);
			newegg_ticket_holder.newegg_ticket_date = (TextView) convertView.findViewById(R.id.txt_newegg_ticket_date);
			convertView.setTag(newegg_ticket_holder);
		} else {
			newegg_ticket_holder = (NeweggTicketViewHolder)convertView.getTag();
		}
		
		final NeweggTicketInfo ticket_info=this.list.get(position);
		newegg_ticket_holder.newegg_ticket_code.setText(ticket_info.getPromotionCode());
		newegg_ticket_holder.newegg_ticket_value.setText(ticket_info.getName());
		newegg_ticket_holder.newegg_ticket_date.setText(ticket_info.getExpiringTo());
		
		// Set on every bind so the captured ticket_info always matches the row the recycled view
		// now shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent addIntent = new Intent();  
				// Callers read the chosen code back under this exact key.
				addIntent.putExtra("RESULT_PROMOTIONCODE", ticket_info.getPromotionCode());
				
		        ((Activity) mContext).setResult(Activity.RESULT_OK, addIntent);  
		        ((Activity) mContext).finish();  
			}
		});
		
		return convertView;
	}

}

/*
 * Shows a product's specification in one of two forms. When type is 0 it shows grouped key/value
 * rows; otherwise it renders HTML content in a WebView. Every row header repeats the product
 * title, cleaned of line breaks and tabs, plus the item number. In grouped mode each position is
 * one group, and the last group also carries a divider and the weight. A missing or empty group
 * list still yields one row, so the title and weight always appear.
 */
package com.bellelor.app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellelor.app.R;
import com.bellelor.lib.entity.product.ProductSpecificationInfo;
import com.bellelor.lib.entity.product.ProductSpecificationItemInfo;
import com.bellelor.lib.entity.product.ProductSpecificationsInfo;
import com.bellelor.lib.util.ScreenUtil;

import java.util.List;

public class ProductSepcificationAdapter extends BaseAdapter {
    
    private String specificationContent;
    private int type;
    private LayoutInflater inflater;
    private List<ProductSpecificationInfo> mSpecList;
    private Context mContext;
    private String mItemTitle;
    private String mItemNumber;
    private String weight;
    /**
     * Copies all fields out of spec up front; the adapter never reads spec again.
     */
    public ProductSepcificationAdapter(ProductSpecificationsInfo spec, Context context) {
        specificationContent=spec.getSpecificationContent();
        type=spec.getType();
        mSpecList = spec.getSpecificationInfo();
        mItemTitle = spec.getProductBasicInfo().getTitle();
        mItemNumber = spec.getProductBasicInfo().getCode();
        weight = spec.getWeight();
        mContext = context;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null or empty group list gives 1 row, and 4 groups give 4 rows.
        return (mSpecList != null) && (mSpecList.size()>0) ? mSpecList.size() : 1;
    }

    @Override
    public Object getItem(int position) {
        return mSpecList != null ? mSpecList.get(position) : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.product_specification_relative, parent, false);
            holder = new ViewHolder();
            holder.txtTitle = (TextView) convertView.findViewById(R.id.txt_specification__ItemTitle);
            holder.txtGroupName = (TextView) convertView.findViewById(R.id.txt_specification_groupName);
            holder.container = (LinearLayout) convertView.findViewById(R.id.spec_child_container);
            holder.html = (WebView)convertView.findViewById(R.id.txt_performance);
            holder.weight = (TextView)convertView.findViewById(R.id.txt_specification_weight);
            convertView.setTag(holder);
        }
        
        // Carriage returns, newlines and tabs are stripped from the title and stored back, so
        // later binds repeat the stripping with no further change.
        mItemTitle = mItemTitle.replaceAll("\\r", "");
        mItemTitle = mItemTitle.replaceAll("\\n", "");
        mItemTitle = mItemTitle.replaceAll("\\t", "");
        // The item number goes on a second line below the title.
        holder.txtTitle.setText(mItemTitle+"\n产品编号: "+mItemNumber);
        
        // The child container is recycled with the row, so earlier entries and dividers must be
        // cleared first.
        holder.container.removeAllViews();
        
        if(0==type)
        {
        
	        if(mSpecList != null && mSpecList.size() > 0){
	        
	            String groupName = mSpecList.get(position).getGroupName();
	            
	            holder.txtGroupName.setVisibility(View.VISIBLE);
	            holder.txtGroupName.setText(groupName);
	            
	            // Each specification entry becomes one inflated key/value view in this group's
	            // container.
	            for(int i=0; i < mSpecList.get(position).getSpecificationList().size(); i++){
	                final View itemView = inflater.inflate(R.layout.product_spec_item, holder.container, false);
	                final TextView key = (TextView) itemView.findViewById(R.id.spec_item_key);
	                final TextView value = (TextView) itemView.findViewById(R.id.spec_item_value);
	               
	                key.setText(mSpecList.get(position).getSpecificationList().get(i).getKey());
	                // Line breaks in values, whether \r\n or \n, are removed so each value stays
	                // on one line.
	                value.setText(mSpecList.get(position).getSpecificationList().get(i).getValue().replaceAll("(\r\n|\n)", ""));
	                holder.container.addView(itemView);
	            }
	            
	            // Only the last group shows the divider and weight; with 4 groups, that is
	            // position 3.
	            if(position == mSpecList.size()-1)
	            {
	            	addDivider(holder.container);
	            	holder.weight.setVisibility(View.VISIBLE);
	            	holder.weight.setText(this.weight);
	            }else
	            	holder.weight.setVisibility(View.GONE);
	            	
	        }else {
	        	// With type 0 and no groups, the single row shows just the title, a divider and
	        	// the weight.
	        	addDivider(holder.container);
	        	holder.txtTitle.setVisibility(View.VISIBLE);
	        	holder.weight.setText(this.weight);
	        	holder.txtGroupName.setVisibility(View.GONE);
	        }
	        
	        // The WebView is hidden in grouped mode and only used for the HTML form.
	        holder.html.setVisibility(View.GONE);
	        
        }
	    else
	    {
	    	holder.txtTitle.setVisibility(View.VISIBLE);
	    	addDivider(holder.container);
	    	holder.weight.setText(this.weight);
	    	holder.txtGroupName.setVisibility(View.GONE);
	    	
	    	// The HTML is loaded with a null base URL, as text/html in utf-8.
	    	holder.html.loadDataWithBaseURL(null, specificationContent, "text/html", "utf-8", null);
	    }
	    
        return convertView;
    }

    /**
     * Adds a full-width divider, 1dp tall, to the end of the container.
     */
    private void addDivider(LinearLayout container)
    {
    	View view=new View(mContext);
    	view.setBackgroundResource(R.color.v2_block_color);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.getPxByDp(1));
		view.setLayoutParams(params);

		container.addView(view);
    }
    
    private static class ViewHolder {
        public TextView txtTitle;
        public TextView txtGroupName;
        public LinearLayout container;
        public WebView html;
        public TextView weight;
    }

}

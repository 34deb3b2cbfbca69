/*
 * Renders a list of warehouse material entries as rows. A mode number decides which parts of each
 * row appear, and which code and which quantity or price fields fill them. Callers must first run
 * SetAssetsWareHouseGoodsListAdapter, which sets the inflater, context, mode and list that getView
 * relies on. updateGoodslistActivity later swaps in a new list and asks the list view to redraw,
 * while getView reads only the entry at its position and the current mode.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.agent.data.entity.assetsWarehouse.AssetsWarehouseMaterialE;

import java.util.ArrayList;
import java.util.List;

public class AssetsWareHouseAssetsListAdapter extends BaseAdapter {

	/*
	 * type 2 显示底部栏, type 4 显示选择框,
	 * type 3/4 按资产类别显示编码和数量或价格
	 */
	
	private LayoutInflater inflater;  
	/**
	 * Replaced by the list passed to the setup method or to updateGoodslistActivity; getCount and
	 * getView always read whichever list is current.
	 */
	private List<AssetsWarehouseMaterialE> assetsWarehouseGoodsEs = new ArrayList<AssetsWarehouseMaterialE>();
	private Context context;
	/**
	 * Display mode, defaulting to 1, which fills the code and price fields the same way as mode 2
	 * but hides the bottom bar.
	 */
	private int type = 1;
	private long seleID = 0;
	/**
	 * Acts as the setup step instead of a constructor and returns this so it can be chained after
	 * new. It must run before any row is shown, because getView inflates through the inflater set
	 * here.
	 */
	public AssetsWareHouseAssetsListAdapter SetAssetsWareHouseGoodsListAdapter(Context context, List<AssetsWarehouseMaterialE> assetsWarehouseGoodsEs,int type) { 
		inflater = LayoutInflater.from(context);  
		this.context = context;
		this.type = type;
		this.assetsWarehouseGoodsEs = assetsWarehouseGoodsEs;
		return this;
		
	}  

    @Override  
    public int getCount() {  
        return assetsWarehouseGoodsEs.size();  
    }  
    @Override  
    public Object getItem(int position) {  
        // Returns the position itself rather than the entry, so a caller needing the entry has to
        // look it up in the list by position.
        return position;  
    }  
    @Override  
    public long getItemId(int position) {  
        return position;  
    }  

    @Override  
    public View getView(int position, View convertView, ViewGroup parent) {  
        final ViewHolder holder;  

    		// A new row view and holder are built on every call, so each field set below is
    		// written for this position alone.
    		holder = new ViewHolder();  
            convertView = inflater.inflate(R.layout.a_list_item_assetswarehouse, null);  
            holder.iv_status = (ImageView) convertView.findViewById(R.id.iv_status);
            holder.tv_Idx = (TextView)convertView.findViewById(R.id.tv_Idx);
            holder.tv_left1 = (TextView) convertView.findViewById(R.id.tv_left1);  
            holder.tv_right1 = (TextView) convertView.findViewById(R.id.tv_right1);  
            holder.tv_left2 = (TextView) convertView.findViewById(R.id.tv_left2);  
            holder.tv_right2 = (TextView) convertView.findViewById(R.id.tv_right2); 


            holder.tv_left3 = (TextView) convertView.findViewById(R.id.tv_left3);  
            holder.tv_right3 = (TextView) convertView.findViewById(R.id.tv_right3);
            holder.tv_left4= (TextView) convertView.findViewById(R.id.tv_left4);  
            holder.tv_right4= (TextView) convertView.findViewById(R.id.tv_right4);
            holder.tv_mid5= (TextView) convertView.findViewById(R.id.tv_mid5);
            holder.tv_left5= (TextView) convertView.findViewById(R.id.tv_left5);
            holder.tv_right5= (TextView) convertView.findViewById(R.id.tv_right5);
            holder.lylt_bottom= (LinearLayout) convertView.findViewById(R.id.lylt_bottom);
            convertView.setTag(holder);  
      
        AssetsWarehouseMaterialE assetsWarehouseGoodsE = assetsWarehouseGoodsEs.get(position);
        // The bottom bar appears only in mode 2; every other mode hides it.
        if(type == 2)
        	holder.lylt_bottom.setVisibility(View.VISIBLE);
        else
        	holder.lylt_bottom.setVisibility(View.GONE);
        // The checkbox image is still chosen from isSelect below in every mode, but it is visible
        // only in mode 4.
        if(type == 4)
        	holder.iv_status.setVisibility(View.VISIBLE);
        else
        	holder.iv_status.setVisibility(View.GONE);
        
        // Integer addition runs before the string join, so position 4 shows "5".
        holder.tv_Idx.setText(position+1+"");
        if(assetsWarehouseGoodsE.isSelect == true)
        	holder.iv_status.setImageResource(R.drawable.service_chooseuser_checkbox_on);
        else
        	holder.iv_status.setImageResource(R.drawable.service_chooseuser_checkbox_off);
        
        holder.tv_left1.setText(assetsWarehouseGoodsE.MaterialName);
        // In modes 3 and 4 the class name picks the fields. For the two named classes, the second
        // line shows the material code and the right side shows Amount joined to MinUnitName with
        // no separator. Any other class shows the asset code and Price after a yen sign.
        // MaterialClassName must be non-null here, since equals is called on it.
        if(type == 4 || type == 3){
    			if(assetsWarehouseGoodsE.MaterialClassName.equals("物料类资产")||assetsWarehouseGoodsE.MaterialClassName.equals("成本类资产")){
	        			holder.tv_left2.setText(assetsWarehouseGoodsE.MaterialCode);
	        			holder.tv_right1.setText(  assetsWarehouseGoodsE.Amount+assetsWarehouseGoodsE.MinUnitName);	
    			}else{
    	        	holder.tv_left2.setText(assetsWarehouseGoodsE.AssetCode);
    	        	holder.tv_right1.setText("¥"+assetsWarehouseGoodsE.Price);
    			}
        }else{	
        	// Other modes show the stock price and asset code whatever the class.
        	holder.tv_right1.setText("¥"+assetsWarehouseGoodsE.StockPrice);
        	holder.tv_left2.setText(assetsWarehouseGoodsE.AssetCode);
        }
        
        // Class, type, brand, spec, model, applicant and storehouse fill the same slots in every
        // mode.
        holder.tv_right2.setText(assetsWarehouseGoodsE.MaterialClassName);
        holder.tv_left3.setText(assetsWarehouseGoodsE.TypeName);
        holder.tv_right3.setText(assetsWarehouseGoodsE.Brand);
        holder.tv_left4.setText(assetsWarehouseGoodsE.Spec);
        holder.tv_right4.setText(assetsWarehouseGoodsE.Model);
        holder.tv_left5.setText(assetsWarehouseGoodsE.OBApplyUserName);
        holder.tv_right5.setText(assetsWarehouseGoodsE.StoreHouseName);
        
        return convertView;  
    }  
    
      
    private static class ViewHolder{
    	public TextView tv_Idx;
        public TextView tv_left1;
        public TextView tv_right1;
        public TextView tv_left2;
        public TextView tv_right2;
        public TextView tv_left3;
        public TextView tv_right3;
        public TextView tv_left4;
        public TextView tv_right4;
        public TextView tv_mid5;
        public TextView tv_left5;
        public TextView tv_right5;
        public ImageView iv_status;
        public LinearLayout lylt_bottom;
    }
    
    /**
     * Swaps in the new list by reference and triggers a redraw; the mode set at setup is kept.
     */
    public void updateGoodslistActivity(List<AssetsWarehouseMaterialE> assetsWarehouseGoodsEs){
    	this.assetsWarehouseGoodsEs = assetsWarehouseGoodsEs;
    	notifyDataSetChanged();
    }
    
}

/*
 * Shows the material lines of a warehouse in-store bill as rows. Each row carries code, brand,
 * spec, unit, price, amount and remark, an optional asset code, and a picture loaded by file ID.
 * The constructor needs the detail activity, which serves as the context for inflating, for
 * loading images and for starting the picture screen when the picture is tapped. update replaces
 * the list and the mode together and redraws, and the mode decides whether the invoice and NC code
 * rows appear. getBillDataWithMaterialEs gives callers the list the adapter is currently drawing.
 */
package com.brirador.wygljava.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirador.delegate.image.ImageLoader;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.assetsWarehouse.AssetsWarehouseInStoreDetailActivity;
import com.brirador.wygljava.agent.data.entity.assetsWarehouse.AssetsWarehouseBillDataWithMaterialE;
import com.brirador.wygljava.application.MenuUtils;
import com.brirador.wygljava.views.basic_views.ImageEditActivity;

import java.util.ArrayList;
import java.util.List;

public class AssetsWareHouseGoodsInStoreDetailAdapter extends BaseAdapter {
	private LayoutInflater inflater;  
	private List<AssetsWarehouseBillDataWithMaterialE> billDataWithMaterialEs = new ArrayList<AssetsWarehouseBillDataWithMaterialE>();
	/**
	 * Kept as the activity type because it is used both for ImageLoader.with and for startActivity
	 * in the click listener.
	 */
	private AssetsWarehouseInStoreDetailActivity context;
	private float num = 0;
	/**
	 * Starts at 0 and changes only through update; any nonzero value hides both rows.
	 */
	private int type = 0 ; //  0 时显示发票和NC编码
	public AssetsWareHouseGoodsInStoreDetailAdapter(AssetsWarehouseInStoreDetailActivity context, List<AssetsWarehouseBillDataWithMaterialE> billDataWithMaterialEs) { 
		inflater = LayoutInflater.from(context);  
		this.context = context;
		this.billDataWithMaterialEs = billDataWithMaterialEs;
		
	}  

    @Override  
    public int getCount() {  
        return billDataWithMaterialEs.size();  
    }  
    @Override  
    public Object getItem(int position) {  
        // Returns the position rather than the entry, so callers look the entry up in the list
        // themselves.
        return position;  
    }  
    @Override  
    public long getItemId(int position) {  
        return position;  
    }  

    @Override  
    public View getView(int position, View convertView, ViewGroup parent) {  
        final ViewHolder holder;  

    		// Every call inflates a fresh row and holder, so all views below are set for this
    		// position only.
    		holder = new ViewHolder();  
            convertView = inflater.inflate(R.layout.a_list_item_assetswarehouse_instoredetail_goods, null); 
            holder.tv_Idx = (TextView) convertView.findViewById(R.id.tv_Idx); 
            holder.tv_left1 = (TextView) convertView.findViewById(R.id.tv_left1); 
            holder.tv_right1 = (TextView) convertView.findViewById(R.id.tv_right1); 
            holder.tv_left2= (TextView) convertView.findViewById(R.id.tv_left2);
            holder.tv_brand= (TextView) convertView.findViewById(R.id.tv_brand);
            holder.tv_Spec= (TextView) convertView.findViewById(R.id.tv_Spec);
            holder.tv_Model= (TextView) convertView.findViewById(R.id.tv_Model);
            holder.tv_type= (TextView) convertView.findViewById(R.id.tv_type);
            holder.tv_unit= (TextView) convertView.findViewById(R.id.tv_unit);
            holder.tv_UnitConvertRate = (TextView)convertView.findViewById(R.id.tv_UnitConvertRate);
            holder.tv_Price= (TextView) convertView.findViewById(R.id.tv_Price);
            holder.tv_Amount= (TextView) convertView.findViewById(R.id.tv_Amount);
            holder.tv_Remark= (TextView) convertView.findViewById(R.id.tv_Remark);
            holder.tv_Invoice = (TextView) convertView.findViewById(R.id.tv_Invoice);
            holder.tv_AssetCode= (TextView) convertView.findViewById(R.id.tv_AssetCode);
            holder.ltylt_Invoice= (LinearLayout) convertView.findViewById(R.id.ltylt_Invoice);
            holder.lylt_assets_code= (LinearLayout) convertView.findViewById(R.id.lylt_assets_code);
            holder.tv_NCCode = (TextView) convertView.findViewById(R.id.tv_NCCode);
            holder.ltylt_NCCode= (LinearLayout) convertView.findViewById(R.id.ltylt_NCCode);
            holder.iv_assets = (ImageView)convertView.findViewById(R.id.iv_assets);
      
        // Declared final so the click listener below can capture it, which makes each row's
        // listener open its own picture.
        final AssetsWarehouseBillDataWithMaterialE assets = billDataWithMaterialEs.get(position);
        if(position == 0)
        	num = 0;
        holder.tv_Idx.setText(position+1+"");
        holder.tv_left1.setText(assets.MaterialName);
        // TotalMoney, like Price and Amount below, is turned into text by string concatenation
        // alone, with no rounding or formatting applied here.
        holder.tv_right1.setText("¥"+assets.TotalMoney);
        holder.tv_left2.setText(assets.MaterialCode);
        holder.tv_brand.setText(assets.Brand);
        holder.tv_Spec.setText(assets.Spec);
        holder.tv_Model.setText(assets.Model);
        
        holder.tv_type.setText(assets.AssetClassName);
        holder.tv_unit.setText(assets.Unit);
        holder.tv_UnitConvertRate.setText(assets.UnitConvertRate);
        // The asset code row shows only for AssetClass 2 or 3, though its text is still set for
        // every class.
        if(assets.AssetClass == 2 ||assets.AssetClass == 3){
        	holder.lylt_assets_code.setVisibility(View.VISIBLE);     	
        }else{
        	holder.lylt_assets_code.setVisibility(View.GONE);
        }
        holder.tv_AssetCode.setText(assets.AssetCode);
        holder.tv_Amount.setText(assets.Amount+"");
        holder.tv_Price.setText(assets.Price+"");
        holder.tv_Remark.setText(assets.Remark);
        
        // In mode 0 both rows show with their text; otherwise they are hidden and their text is
        // left as inflated.
        if(type == 0){
	        holder.ltylt_Invoice.setVisibility(View.VISIBLE);
	        holder.ltylt_NCCode.setVisibility(View.VISIBLE);
	        holder.tv_Invoice.setText(assets.Invoice);
	        holder.tv_NCCode.setText(assets.NCCode);
        }else{
        	holder.ltylt_Invoice.setVisibility(View.GONE);
	        holder.ltylt_NCCode.setVisibility(View.GONE);
        }
        	
        // A null or empty PicFileID maps to file ID 0; otherwise it is parsed as a long, so "125"
        // loads file 125 and a non-numeric ID throws NumberFormatException. The load skips the
        // memory cache and shows the same drawable while loading and on error.
        ImageLoader.with(context)
			.load(MenuUtils.GetImageUrlByFileID(assets.PicFileID==null ||assets.PicFileID.equals("")? 0: Long.parseLong(assets.PicFileID)))
			.skipMemoryCache()
			.placeholder(R.drawable.service_load_img)
			.onError(R.drawable.service_load_img)
			.into(holder.iv_assets).request();
        
        // A new listener is attached on every call, since every call inflates a new view.
        holder.iv_assets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
	        	Intent intent = new Intent(context, ImageEditActivity.class);     	           
		        intent.putExtra("Title", " 照片");
		        // This call passes PicFileID as the string it holds, not the parsed number used
		        // for the thumbnail above.
		        intent.putExtra("ImgUrl", MenuUtils.GetImageUrlByFileID(assets.PicFileID));  
		        // IsCanEdit, Pick and Capture are sent as false, and IsCrop as true.
		        intent.putExtra("IsCanEdit", false);  
		        intent.putExtra("IsCrop", true);    
		        intent.putExtra("Pick", false);  
		        intent.putExtra("Capture", false); 
	        	context.startActivity(intent);  
            }
        });
        
        
        return convertView;  
    }  
    
    
     
    private static class ViewHolder{
        public TextView tv_Idx;
        public TextView tv_left1;
        public TextView tv_right1;
        public TextView tv_left2;
        public TextView tv_brand;
        public TextView tv_Spec;
        public TextView tv_Model;
        public TextView tv_type;
        public TextView tv_unit;
        public TextView tv_UnitConvertRate;
        public TextView tv_Price;
        public TextView tv_Amount;
        public TextView tv_Remark;
        public TextView tv_Invoice;
        public TextView tv_AssetCode;
        public LinearLayout ltylt_Invoice;
        public LinearLayout lylt_assets_code;
        public TextView tv_NCCode;
        public LinearLayout ltylt_NCCode;
        public ImageView iv_assets;
    }
    
    /**
     * Mode and list change together before the redraw, so rows drawn after it use both new values.
     */
    public void update(List<AssetsWarehouseBillDataWithMaterialE> billDataWithMaterialEs, int type){
    	this.type = type;
    	this.billDataWithMaterialEs =billDataWithMaterialEs;
    	notifyDataSetChanged();
    }

    /**
     * Returns the held reference, the same list last given to the constructor or to update, not a
     * copy.
     */
    public List<AssetsWarehouseBillDataWithMaterialE> getBillDataWithMaterialEs() {
        return billDataWithMaterialEs;
    }

}

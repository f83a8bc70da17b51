/*
 * List adapter for choosing a shipping option when an order is submitted. It starts with the entry
 * flagged as default selected. Each row shows the name, the shipping fee, and either a tax fee or
 * a tax message, and the selected row's icon is marked. Tapping the icon selects that row, passes
 * it to the host OrderSubmitActivity, updates every model's selected flag and redraws. Tapping
 * elsewhere on the row opens SelectLogisticActivity with that entry.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.activity.OrderSubmitActivity;
import com.youdao.huihui.deals.activity.SelectLogisticActivity;
import com.youdao.huihui.deals.data.HuiLogistics;

import java.util.List;

/**
 * 选择物流Adapter
 */
public final class LogisticAdapter extends BaseAdapter {
    
    Context context;
    
    List<HuiLogistics> logistics;
    
    private LayoutInflater inflater;

    /**
     * Index of the selected row. It stays 0 when no model is flagged default; if several are
     * flagged, the last one wins.
     */
    int selectedPosition = 0;

    public LogisticAdapter(Context context, List<HuiLogistics> models) {
        this.context = context;
        logistics = models;
        inflater = LayoutInflater.from(context);
        // 获取默认设置的物流
        for (int i=0; i<models.size(); i++) {
        	HuiLogistics m = models.get(i);
        	if (m.isDefault()) {
        		selectedPosition = i;
        	}
        }
    }

    @Override
    public final int getCount() {
        return logistics.size();
    }

    @Override
    public final Object getItem(int position) {
        return logistics.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View view, ViewGroup parent) {
        final HuiLogistics m = logistics.get(position);
        ViewHolder holder = null;
        // Row recycling: a holder is created once per inflated row and stored as its tag, so later
        // binds skip the findViewById lookups.
        if (view == null) {
            holder = new ViewHolder();
            // 加载自定义项布局文件成view对象
            view = LayoutInflater.from(context).inflate(R.layout.list_item_select_logistics,
                    parent,
                    false);
            if (view != null) {
                holder.layout = (RelativeLayout) view.findViewById(R.id.logistic_layout);
                holder.icon = (ImageView) view.findViewById(R.id.item_icon);
                holder.nameText = (TextView) view.findViewById(R.id.logistics_name_tv);
                holder.shippingFeeText = (TextView) view.findViewById(R.id.shipping_fee_tv);
                holder.taxFeeText = (TextView) view.findViewById(R.id.tax_fee_tv);
                holder.taxTitle = (TextView) view.findViewById(R.id.tax_title);
                view.setTag(holder);
            }
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // 处理选中状态
        if (selectedPosition == position) {
            holder.icon.setSelected(true);
        } else {
            holder.icon.setSelected(false);
        }
        // Any exception while binding the text is printed and swallowed, leaving the row partly
        // filled.
        try {
            holder.nameText.setText(m.getLogisticsName());
            // The fee is passed through StringUtils.formatCents and prefixed with the yuan sign.
            holder.shippingFeeText.setText("¥" + StringUtils.formatCents(m.getShippingFee()));
            // With a null or empty tax message, the fixed tax label and the fee are shown;
            // otherwise the message replaces both, and the fee view is hidden.
            if (m.getTaxMsg() == null || m.getTaxMsg().equals("")) {
                holder.taxTitle.setText("关税");
                holder.taxFeeText.setVisibility(View.VISIBLE);
                holder.taxFeeText.setText("¥" + StringUtils.formatCents(m.getTaxFee()));
            } else {
                holder.taxTitle.setText(m.getTaxMsg());
                holder.taxFeeText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Listeners are rebuilt on every bind, so they capture this row's current position
            // rather than a recycled row's old one.
            holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
                public void onClick(View v) {
            	Intent intent = new Intent(context, SelectLogisticActivity.class);
            	Bundle bundle = new Bundle();
            	bundle.putSerializable("LOGISTIC", logistics.get(position));
            	intent.putExtras(bundle);
            	context.startActivity(intent);
                }
            });
            holder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast requires the adapter's context to be an OrderSubmitActivity; any
                    // other context throws here.
                    selectedPosition = position;
                    ((OrderSubmitActivity)context).applyLogistics(logistics.get(selectedPosition));
                    // The model flags mirror selectedPosition, so data passed on later carries the
                    // choice.
                    for (int i=0; i<logistics.size(); i++) {
                        HuiLogistics temp = logistics.get(i);
                        temp.setSelected(i == position);
                    }
                    notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    final class ViewHolder {
        RelativeLayout layout;
        ImageView icon;
        TextView nameText;
        TextView shippingFeeText;
        TextView taxFeeText;
        TextView taxTitle;
    }
}

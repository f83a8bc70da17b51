/*
 * RecyclerView adapter for a ranked list of deals, with one trailing "more" tile after the
 * entries. Each entry shows a title, price and sub-price taken from its haitao item or its guonei
 * item, an image, and a badge for the first three positions. Tapping any image, the more tile
 * included, calls DealsApplication.openUrlWithTitle with the tracking values given to the
 * constructor.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.youdao.huihui.deals.DealsApplication;
import com.youdao.huihui.deals.R;

import java.util.List;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Abroad page adapter
 */
public final class RankAdapter extends RecyclerView.Adapter {

    Context context;
    String trackFrom;
    String trackPage;

    private List<ListEntry> items;

    public RankAdapter(Context context, List<ListEntry> items, String trackFrom, String trackpage) {
        this.context = context;
        this.items = items;
        this.trackFrom = trackFrom;
        this.trackPage = trackpage;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // All child views are looked up once here, so binding only sets their contents.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recyclerview_item_abroad_rank, parent, false);
        RankViewHolder holder = new RankViewHolder(view);
        holder.title = (TextView) view.findViewById(R.id.item_rank_title);
        holder.priceText = (TextView) view.findViewById(R.id.item_rank_price);
        holder.subPriceText = (TextView) view.findViewById(R.id.item_rank_subprice);
        holder.rankIcon = (ImageView)view.findViewById(R.id.item_rank_icon);
        holder.image=(ImageView)view.findViewById(R.id.item_rank_img);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        RankViewHolder viewHolder = (RankViewHolder) holder;

        // A position equal to the list size is the extra tile added by getItemCount. Its texts and
        // badge are cleared because the holder may be recycled from an entry.
        if(position==items.size())
        {

            viewHolder.priceText.setText("");
            viewHolder.title.setText("");
            viewHolder.subPriceText.setText("");
            viewHolder.rankIcon.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.ic_abroad_more, viewHolder.image);
            viewHolder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v){
                    DealsApplication.openUrlWithTitle(context, trackFrom, trackPage);
                }
            });
        }else{

            // A haitao item takes precedence over a guonei item; an entry with neither gets empty
            // text.
            viewHolder.title.setText(getItemAt(position).isHaitaoItem() ?
                    getItemAt(position).haitaoItem.title
                    : getItemAt(position).isGuoneiItem() ?
                    getItemAt(position).guoneiItem.title : "");

            viewHolder.subPriceText.setText(getItemAt(position).isHaitaoItem() ?
                    getItemAt(position).haitaoItem.subPrice
                    : getItemAt(position).isGuoneiItem() ?
                    getItemAt(position).guoneiItem.subPrice : "");
            // The empty fallback keeps priceStr non-null for the replace below.
            String priceStr = getItemAt(position).isHaitaoItem() ?
                    getItemAt(position).haitaoItem.price
                    : getItemAt(position).isGuoneiItem() ?
                    getItemAt(position).guoneiItem.price : "";
            // Strips ".00", so "199.00" becomes "199", while "199.50" is unchanged.
            priceStr = priceStr.replace(".00", "");

            viewHolder.priceText.setText(priceStr);
            viewHolder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    DealsApplication.openUrlWithTitle(context, trackFrom, trackPage);
                }
            });

            // Positions 0 to 2 get badges. Other positions hide the badge explicitly, since
            // recycled holders may still show one.
            switch (position)
            {
                case 0:
                    viewHolder.rankIcon.setVisibility(View.VISIBLE);
                    viewHolder.rankIcon.setBackgroundResource(R.drawable.ic_index_no1);
                    break;
                case 1:
                    viewHolder.rankIcon.setVisibility(View.VISIBLE);
                    viewHolder.rankIcon.setBackgroundResource(R.drawable.ic_index_no2);
                    break;
                case 2:
                    viewHolder.rankIcon.setVisibility(View.VISIBLE);
                    viewHolder.rankIcon.setBackgroundResource(R.drawable.ic_index_no3);
                    break;
                default:
                    viewHolder.rankIcon.setVisibility(View.GONE);
                    break;
            }

            // The image URL comes from getItem(), not from the haitao or guonei choice above.
            ImageLoader.getInstance().displayImage(getItemAt(position).getItem().imageUrl, viewHolder.image);
        }

    }

    @Override
    public int getItemCount() {
        // One more than the entries for the trailing tile, so an empty list still shows the more
        // tile.
        return items.size()+1;
    }

    private ListEntry getItemAt(int position) {
        return items.get(position);
    }

    /**
     * Plain holder whose fields are filled in onCreateViewHolder and read in onBindViewHolder.
     */
    public final class RankViewHolder extends RecyclerView.ViewHolder {

        public TextView priceText;
        public TextView title;
        public TextView subPriceText;
        public ImageView rankIcon;
        public ImageView image;

        public RankViewHolder(View itemView) {
            super(itemView);
        }
    }
}

/*
 * Binds goods-list entries to rows that hold a cover image and a horizontally scrolling strip of
 * thumbnails. getView fetches the entry by position and makes sure the row's strip has one
 * thumbnail slot per image item. It then loads the cover and each thumbnail through the shared
 * ImageLoader. Row views are cached in a holder kept in the view tag, so recycled rows skip the
 * view lookups but still rebuild their thumbnail strip.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.data.HuiGoodsList;
import com.youdao.huihui.deals.data.ImageItems;

import java.util.List;
import com.nostra13.universalimageloader.core.ImageLoader;

public final class GoodsListAdapter extends ArrayAdapter
{

   public final HuiGoodsList getGoodsList(int position)
   {
      // Positions outside 0 to getCount()-1 return null instead of throwing. With 3 items, for
      // example, position 3 or -1 gives null. getItem goes through this same check.
      return position >= 0 && position < getCount() ? (HuiGoodsList) super.getItem(position) : null;
   }

   @Override
   public final Object getItem(int position)
   {
      return getGoodsList(position);
   }

   public GoodsListAdapter(Context context)
   {
      super(context, 0);
   }

   @Override
   public final int getCount()
   {
      return super.getCount();
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent)
   {
      // An analytics event is sent every time a row is bound, including each time a recycled row
      // is rebound while scrolling.
      Analytics.onEvent("show_qingdan_item");
      
      GoodsListHolder viewHolder = null;

      HuiGoodsList goodsList = getGoodsList(position);

      final List<ImageItems> imgList = goodsList.getItems();
      View result = convertView;

      if (convertView == null)
      {
         LayoutInflater inflater = LayoutInflater.from(getContext());
         result = inflater.inflate(R.layout.list_item_qingdan, parent, false);

         viewHolder = initOrGetViewHolder(result);

         if (result != null)
         {
            // Thumbnail slots are created one for each image in the list. A recycled row rebuilds
            // its slots for the list it is bound to.
            viewHolder.thumbnailContainer.removeAllViews();

            if (imgList != null)
            {
               for (int i = 0; i < imgList.size(); i++)
               {
                  RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.list_item_goodslist_item, null);
                  viewHolder.thumbnailContainer.addView(layout);
               }
            }

            result.setTag(viewHolder);
         }
      }
      else
      {
         // A recycled row reuses the holder set when it was first inflated. Its strip is cleared
         // and refilled so the slot count matches this entry: a row that showed 5 thumbnails and
         // is rebound to an entry with 2 images ends up with 2 slots.
         viewHolder = (GoodsListHolder) convertView.getTag();
         viewHolder.thumbnailContainer.removeAllViews();

         if (imgList != null)
         {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (int i = 0; i < imgList.size(); i++)
            {
               RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.list_item_goodslist_item, null);
               viewHolder.thumbnailContainer.addView(layout);
            }
         }
      }

      String imgUrl = goodsList.getImageUrl();

      ImageLoader.getInstance().displayImage(imgUrl, viewHolder.coverView);

      try
      {
         // Slot i is paired with image item i, and the counts match because the strip was just
         // filled with one slot per item. Any exception during loading is printed and stops the
         // loop, so the later slots stay empty.
         int childCount = viewHolder.thumbnailContainer.getChildCount();
         for (int i = 0; i < childCount; i++)
         {
            final RelativeLayout item = (RelativeLayout) viewHolder.thumbnailContainer.getChildAt(i);

            final ImageView itemImg = (ImageView) item.findViewById(R.id.rg_nav_content_rb);

            ImageItems img = imgList.get(i);

            ImageLoader.getInstance().displayImage(img.getImage_url(), itemImg);

         }
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }

      // A recycled row keeps its old horizontal scroll offset, so the strip is scrolled back to
      // the start for the new entry.
      viewHolder.scrollView.smoothScrollTo(0, 0);

      return result;
   }

   final class GoodsListHolder
   {

      ImageView coverView;

      LinearLayout thumbnailContainer;

      HorizontalScrollView scrollView;
   }

   /**
    * Looks up the cover, scroll view and thumbnail container once per inflated row. With a null
    * view it returns a holder whose fields stay null.
    */
   private GoodsListHolder initOrGetViewHolder(View view)
   {
      GoodsListHolder viewHolder = new GoodsListHolder();

      if (view != null)
      {
         viewHolder.coverView = (ImageView) view.findViewById(R.id.goodslist_imageview);
         viewHolder.scrollView = (HorizontalScrollView) view.findViewById(R.id.custom_hsv);
         viewHolder.thumbnailContainer = (LinearLayout) view.findViewById(R.id.rg_nav_content);

      }

      return viewHolder;
   }

}

/*
 * Drives a three-step region picker. The list first shows provinces; a tap loads that province's
 * cities, a tap on a city loads its zones, and a tap on a zone completes the choice. selectedLevel
 * records which step the list is on, and the load callbacks move it forward. The chosen names are
 * kept here, while the chosen codes are written straight into the form activity. Choosing a zone
 * closes the activity's popup, writes the full region text and resets the level to 0 for the next
 * pick.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.activity.ReceiveAddressActivity;
import com.youdao.huihui.deals.data.ReceiveDistrictList;

public final class ReceiveDistrictAdapter extends BaseAdapter
{

   /**
    * Replaced as a whole by each successful load. getCount, getItem and the click handler all read
    * names and codes from it at the same position.
    */
   public ReceiveDistrictList districts;

   private ReceiveAddressActivity activity;

   public int selectedLevel = 0; // 0 -> provinces, 1 -> cities, 2 -> zones

   private String province;

   private String city;

   private String zone;

   @Override
   public final int getCount()
   {
      return districts.getDistrictList().size();
   }

   public ReceiveDistrictAdapter(ReceiveDistrictList districts, ReceiveAddressActivity activity)
   {
      this.districts = districts;
      this.activity = activity;
   }

   @Override
   public final Object getItem(int position)
   {
      return districts.getDistrictList().get(position);
   }

   @Override
   public final long getItemId(int position)
   {
      return position;
   }

   @Override
   public final View getView(final int position, View convertView, ViewGroup parent)
   {

      DistrictHolder viewHolder = null;
      View result = convertView;

      if (convertView == null)
      {
         result = LayoutInflater.from(activity).inflate(R.layout.list_item_district, null);

         viewHolder = initOrGetViewHolder(result);

         result.setTag(viewHolder);
      }
      else
      {
         viewHolder = (DistrictHolder) convertView.getTag();
      }

      if (convertView == null && result != null)
      {
         convertView = result;
      }

      viewHolder.nameView.setText(districts.getDistrictList().get(position));

      // The level moves forward only when a non-null list comes back. A null result leaves both
      // the list and the level unchanged, so the same step is shown again.
      final NetworkTask.TaskCallback provincesCallback = new NetworkTask.TaskCallback()
      {
         @Override
         public final void onResult(Object result)
         {
            ReceiveDistrictList districtList = (ReceiveDistrictList) result;
            if (districtList != null)
            {
               districts = districtList;

               notifyDataSetChanged();

               selectedLevel = 1;
            }
         }
      };

      final NetworkTask.TaskCallback citiesCallback = new NetworkTask.TaskCallback()
      {
         @Override
         public final void onResult(Object result)
         {
            ReceiveDistrictList districtList = (ReceiveDistrictList) result;

            if (districtList != null)
            {
               districts = districtList;

               notifyDataSetChanged();

               selectedLevel = 2;
            }
         }
      };

      // The handler is rebuilt on every bind and captures this position, so the name and code are
      // read at click time from whichever list is current.
      convertView.setOnClickListener(new View.OnClickListener()
      {
         @Override
         public final void onClick(View v)
         {

            TextView titleView = activity.districtTitleText;
            titleView.getText().toString();

            String currentName = districts.getDistrictList().get(position);
            int currentCode = districts.getDistrictCodeList().get(position);

            // The clicked region's code picks which children to load: for code 11, the query is
            // region=11.
            String districtUrl = AppConstants.baseUrl + "/account/address/region.json?region=" + currentCode;

            if (selectedLevel == 0)
            {
               Logger.debug("ReceiveDistrictAdapter provinceCode == -1");

               activity.provinceCode = currentCode;
               province = currentName;

               titleView.setText(currentName);

               new ReceiveDistrictTask(districtUrl, provincesCallback).execute();
            }
            else if (selectedLevel == 1)
            {
               Logger.debug("ReceiveDistrictAdapter districtCode == -1");

               activity.districtCode = currentCode;
               city = currentName;

               // The title shows the province and the city joined by a space.
               titleView.setText(province + " " + city);

               new ReceiveDistrictTask(districtUrl, citiesCallback).execute();
            }
            else
            {
               Logger.debug("ReceiveDistrictAdapter zoneCode == -1");

               activity.zoneCode = currentCode;
               zone = currentName;

               activity.districtPopup.dismiss();

               activity.receiveDistrictText.setText(province + " " + city + " " + zone);

               // Resetting to 0 makes the next pick start at the province step. The list itself is
               // not reloaded here.
               selectedLevel = 0;
            }
         }
      });

      return convertView;
   }

   public final class DistrictHolder
   {
      public TextView nameView;

      public ImageView selectedIcon;
   }

   private DistrictHolder initOrGetViewHolder(View view)
   {
      DistrictHolder viewHolder = new DistrictHolder();

      if (view != null)
      {
         viewHolder.nameView = (TextView) view.findViewById(R.id.district_text);

         viewHolder.selectedIcon = (ImageView) view.findViewById(R.id.district_is_selected);
      }

      return viewHolder;
   }

}

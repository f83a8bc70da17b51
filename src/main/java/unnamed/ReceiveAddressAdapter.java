/*
 * Lists saved delivery addresses on the address-list screen and turns each row's edit, delete and
 * set-default controls into actions. Every bind creates new click listeners that capture that
 * row's address object and position. Delete opens a confirmation dialog, calls the server, and on
 * success removes the entry from the list. Set-default calls the server and on success marks one
 * entry as default. Edit starts the address form with the row's fields packed into extras.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.activity.ReceiveAddressActivity;
import com.youdao.huihui.deals.activity.ReceiveAddressListActivity;
import com.youdao.huihui.deals.data.ReceiveAddressInfo;

import java.util.List;

public final class ReceiveAddressAdapter extends BaseAdapter
{

	private ReceiveAddressListActivity activity;

	/**
	 * Set through setAddresses, and read and changed in place by the list methods and the result
	 * callbacks. It is null until setAddresses is called, so that call must come before the list
	 * asks for its count.
	 */
	private List<ReceiveAddressInfo> addresses;

	public ReceiveAddressAdapter(ReceiveAddressListActivity activity)
	{
		Logger.debug("ReceiveAddressListAdapter Constructor");
		this.activity = activity;
	}

	public final void setAddresses(List<ReceiveAddressInfo> addresses)
	{
		Logger.debug("ReceiveAddressListAdapter setReceiveAddressList");
		this.addresses = addresses;
	}

	@Override
	public final int getCount()
	{
		Logger.debug("ReceiveAddressListAdapter getCount");
		return addresses.size();
	}

	@Override
	public final Object getItem(int position)
	{
		return getAddress(position);
	}

	public final ReceiveAddressInfo getAddress(int position)
	{
		Logger.debug("ReceiveAddressListAdapter getItem");
		return addresses.get(position);
	}

	@Override
	public final long getItemId(int position)
	{
		Logger.debug("ReceiveAddressListAdapter getItemId");
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		Logger.debug("ReceiveAddressListAdapter getView");

		AddressHolder viewHolder = null;

		View result = convertView;

		if (convertView == null)
		{
			// The row is inflated without a parent. Its holder is stored in the tag so a recycled
			// row can be rebound without repeating the view lookups.
			result = LayoutInflater.from(activity).inflate(R.layout.list_item_receive_address, null);

			viewHolder = new AddressHolder();
			viewHolder = initOrGetViewHolder(result, viewHolder);

			result.setTag(viewHolder);
		}
		else
		{
			viewHolder = (AddressHolder) convertView.getTag();
		}

		// rootView is the inflated row itself, so this is the view the holder was built from,
		// whether the row is new or recycled.
		convertView = viewHolder.rootView;

		Logger.debug("ReceiveAddressListAdapter initOrGetViewHolder finish");
		Logger.debug("ReceiveAddressListAdapter viewHolder is Null? ==> " + (viewHolder == null));

		ReceiveAddressInfo receiveAddressInfo = addresses.get(position);

		Logger.debug("ReceiveAddressListAdapter receiveAddressInfo is Null? ==> " + (receiveAddressInfo == null));

		// Each label is a fixed prefix followed by the address's own values.
		viewHolder.userNameView.setText("收货人：" + receiveAddressInfo.getUserName());
		viewHolder.mobileView.setText(receiveAddressInfo.getMobile());
		// Province,District,Zone,AddressDetail
		viewHolder.addressView.setText("收货地址：" + receiveAddressInfo.getProvince() + " " + receiveAddressInfo.getDistrict() + receiveAddressInfo.getZone() + receiveAddressInfo.getAddress());

		String idCardNumber = receiveAddressInfo.getCardNumber();

		viewHolder.accountIdView.setText("身份证号：" + idCardNumber);

		String idText = "";
		// The upload state is written as HTML, with one font color for uploaded and another for
		// not uploaded. Html.fromHtml turns it into styled text below.
		if (receiveAddressInfo.getCardUploaded())
		{
			idText = "<font color='#45ac0d'>" + "已上传" + "</font>";
		}
		else
		{
			idText = "<font color='#fb4a2d'>" + "未上传" + "</font>";
		}

		viewHolder.photoUploadView.setText(Html.fromHtml("身份证照片：" + idText));

		// The default-address icon uses its selected state to show which entry is the default.
		viewHolder.addressIcon.setSelected(receiveAddressInfo.isDefaultAddress());

		Logger.debug("ReceiveAddressListAdapter set mEditReceiveAddress Listener");

		// New listener objects are created on every bind, so each click acts on the address and
		// position from the row's latest bind.
		viewHolder.editIcon.setOnClickListener(new EditAddressListener(receiveAddressInfo));

		Logger.debug("ReceiveAddressListAdapter set mDeleteReceiveAddress Listener");

		viewHolder.deleteIcon.setOnClickListener(new DeleteAddressListener(receiveAddressInfo, position));

		// Both the set-default area and the default icon send the same set-default request.
		viewHolder.defaultLayout.setOnClickListener(new DefaultAddressListener(position, receiveAddressInfo));

		viewHolder.addressIcon.setOnClickListener(new DefaultAddressListener(position, receiveAddressInfo));

		return convertView;
	}

	final class AddressHolder
	{
		TextView userNameView;

		TextView mobileView;

		TextView addressView;

		TextView accountIdView;

		TextView photoUploadView;

		ImageView addressIcon;

		ImageView editIcon;

		ImageView deleteIcon;

		LinearLayout defaultLayout;

		View rootView;
	}

	/**
	 * Fills the given holder from the row's views and keeps the row itself as rootView. With a
	 * null view the holder comes back unchanged.
	 */
	private AddressHolder initOrGetViewHolder(View view, AddressHolder viewHolder)
	{
		if (view != null)
		{
			viewHolder.userNameView = (TextView) view.findViewById(R.id.receive_user_name);
			viewHolder.mobileView = (TextView) view.findViewById(R.id.receive_mobile);
			viewHolder.addressView = (TextView) view.findViewById(R.id.receive_address);
			viewHolder.accountIdView = (TextView) view.findViewById(R.id.receive_account_id);
			viewHolder.photoUploadView = (TextView) view.findViewById(R.id.receive_is_photo_upload);
			viewHolder.addressIcon = (ImageView) view.findViewById(R.id.receive_address_icon);
			viewHolder.editIcon = (ImageView) view.findViewById(R.id.edit_receive_address);
			viewHolder.deleteIcon = (ImageView) view.findViewById(R.id.delete_receive_address);

			viewHolder.defaultLayout = (LinearLayout) view.findViewById(R.id.layout_set_default);

			viewHolder.rootView = view;

		}

		return viewHolder;
	}

	/*
	 * 删除地址结果回调接口
	 */
	final class DeleteResultCallback implements NetworkTask.TaskCallback
	{
		/**
		 * The position captured when the row was bound. It is the index removed from the list on
		 * success.
		 */
		private int position;

		public DeleteResultCallback(int position)
		{
			Logger.debug("ReceiveAddressListAdapter.DeleteAddressCallback Constructor");
			this.position = position;
		}

		@Override
		public final void onResult(Object result)
		{
			// The task's result must be a Boolean, and true means the server deleted the address.
			boolean deleteSuccess = (Boolean) result;
			if (deleteSuccess)
			{
				// Removing by index shifts later entries down by one, so the list is refreshed
				// right away to rebind every row with its new position.
				addresses.remove(position);
				ReceiveAddressAdapter.this.notifyDataSetChanged();
			}
			else
			{
				ToastUtils.showMessage("删除地址失败");
			}
		}
	}

	final class DeleteAddressListener implements View.OnClickListener, ConfirmDialog.ConfirmListener
	{
		/**
		 * A dialog is built with each listener, so one is made per bind of the row. This listener
		 * receives the dialog's confirm and cancel calls.
		 */
		ConfirmDialog dialog = new ConfirmDialog(activity, R.style.CustomDialog, this, "确认删除？");

		private ReceiveAddressInfo address;

		private int position;

		public DeleteAddressListener(ReceiveAddressInfo address, int position)
		{
			Logger.debug("ReceiveAddressListAdapter.DeleteAddressListener Constructor");
			this.address = address;
			this.position = position;
		}

		@Override
		public final void onClick(View arg0)
		{
			dialog.show();
		}

		@Override
		public final void onConfirm()
		{
			// For an address id of 42, the request goes to baseUrl followed by
			// /app/receive_address/42/delete.json. The dialog is dismissed as soon as the task is
			// started, without waiting for its result.
			long addressId = address.getAddressId();
			String url = AppConstants.baseUrl + "/app/receive_address/" + addressId + "/delete.json";
			new RequestSuccessTask(url, new DeleteResultCallback(position)).execute();
			dialog.dismiss();
		}

		@Override
		public final void onCancel()
		{
			dialog.dismiss();
		}
	}

	final class DefaultAddressListener implements View.OnClickListener
	{
		private int position;

		private ReceiveAddressInfo address;

		public DefaultAddressListener(int position, ReceiveAddressInfo address)
		{
			Logger.debug("ReceiveAddressListAdapter.DefaultAddressListener Constructor");
			this.position = position;
			this.address = address;
		}

		@Override
		public final void onClick(View arg0)
		{
			// The URL has the same shape as the delete URL but ends in /default.json.
			long addressId = address.getAddressId();
			String url = AppConstants.baseUrl + "/app/receive_address/" + addressId + "/default.json";

			NetworkTask.TaskCallback callback = new NetworkTask.TaskCallback()
			{

				@Override
				public final void onResult(Object result)
				{
					boolean setSuccess = (Boolean) result;
					if (!setSuccess)
					{
						ToastUtils.showMessage("设置默认地址失败");
					}
					else
					{
						// On success, every entry's default flag is rewritten. For three addresses
						// and position 1, the flags become false, true, false, so one entry stays
						// marked.
						for (int i = 0; i < addresses.size(); i++)
						{
							if (i != position)
							{
								addresses.get(i).setIsDefaultAddress(false);
							}
							else
							{
								addresses.get(i).setIsDefaultAddress(true);
							}
						}
						ReceiveAddressAdapter.this.notifyDataSetChanged();
					}
				}
			};

			new SetDefaultAddressTask(url, callback).execute();
			// The list is also refreshed as soon as the task is started, before any result
			// arrives. The flags change only inside the callback.
			ReceiveAddressAdapter.this.notifyDataSetChanged();
		}
	}

	final class EditAddressListener implements View.OnClickListener
	{

		private ReceiveAddressInfo address;

		public EditAddressListener(ReceiveAddressInfo address)
		{
			Logger.debug("ReceiveAddressListAdapter.EditAddressListener Constructor");
			this.address = address;
		}

		@Override
		public final void onClick(View arg0)
		{
			// Opens the address form in update mode and passes each field of the address as a
			// separate extra.
			Intent i = new Intent(activity, ReceiveAddressActivity.class);

			long addressId = address.getAddressId();

			Bundle bundle = new Bundle();
			bundle.putString("type", "update");
			bundle.putString("address_id", addressId + "");
			bundle.putString("receive_name", address.getUserName());
			bundle.putString("mobile", address.getMobile());
			bundle.putString("address", address.getAddress());
			bundle.putInt("card_id", address.getCardId());
			bundle.putString("card_num", address.getCardNumber());
			bundle.putString("post_code", address.getCode());
			bundle.putInt("province_code", address.getProvinceCode());
			bundle.putInt("district_code", address.getDistrictCode());
			bundle.putInt("zone_code", address.getZoneCode());
			bundle.putString("province", address.getProvince());
			bundle.putString("district", address.getDistrict());
			bundle.putString("zone", address.getZone());
			bundle.putBoolean("card_uploaded", address.isCardUploaded());
			// The front and back image ids are added only when the card is marked uploaded.
			// Otherwise those keys are missing from the bundle.
			if (address.isCardUploaded())
			{
				bundle.putLong("front_image", address.getFrontImage());
				bundle.putLong("back_image", address.getBackImage());
			}

			// The list activity's fromSource value is passed along unchanged.
			bundle.putString("from", activity.fromSource);

			i.putExtras(bundle);

			activity.startActivity(i);
		}
	}
}

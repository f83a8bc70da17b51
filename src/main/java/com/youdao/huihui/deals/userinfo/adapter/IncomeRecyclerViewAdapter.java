/*
 * Lists income records in a RecyclerView with a trailing footer row that reports loading state,
 * using the same footer scheme as CashBackAdapter. Each record row shows a title, a date, a
 * status, a copy button when the record has a code, and an amount whose source and styling depend
 * on incomeType. setLoading and setIncomeType change adapter state and then rebind every row.
 * Tapping the copy button puts that record's code on the system clipboard.
 */
package com.youdao.huihui.deals.userinfo.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.youdao.huihui.deals.R;
import com.youdao.huihui.deals.userinfo.model.IncomeBean;

import java.util.List;

import unnamed.ToastUtils;

public class IncomeRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    List<IncomeBean.IncomeItem> items;
    /**
     * Starts true, so the footer first shows the progress bar and the loading text.
     */
    private boolean loading = true;
    /**
     * Chooses the amount column. With 0, getMoney is shown in jifen2, and with 1, getJifen is
     * shown there; both get a sign and a colour. With 2, getJifen is shown unchanged in jifen1.
     * The default is 0.
     */
    int incomeType = 0;
    public IncomeRecyclerViewAdapter(Context context, List<IncomeBean.IncomeItem> items) {
        this.context = context;
        this.items = items;
    }

    // view type 0 is a normal item, 1 is the footer
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder viewHolder = null;
        // getItemViewType only yields 0 or 1; any other value would return a null holder.
        if (viewType == 0) {
            View v = layoutInflater.inflate(R.layout.layout_item_income, parent, false);
            viewHolder = new NormalViewHolder(v);
        } else if (viewType == 1){
            View v = layoutInflater.inflate(R.layout.layout_item_footer, parent, false);
            viewHolder = new FooterViewHolder(v);

        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            if (loading) {
                footerViewHolder.progressBar.setVisibility(View.VISIBLE);
                footerViewHolder.loading.setText(context.getString(R.string.xrefreshview_header_hint_loading));
            } else {
                footerViewHolder.progressBar.setVisibility(View.GONE);
                footerViewHolder.loading.setText(context.getString(R.string.xrefreshview_header_hint_loaded));
            }
        } else if (holder instanceof NormalViewHolder) {

            NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
            normalViewHolder.title.setText(items.get(position).getTitle());
            normalViewHolder.time.setText(items.get(position).getDate());
            normalViewHolder.status.setText(items.get(position).getStatus());
            // The copy button shows a fixed label only for records with a non-empty code;
            // otherwise it is hidden.
            if (!TextUtils.isEmpty(items.get(position).getCode())) {
                normalViewHolder.copyCode.setText("复制券码");
                normalViewHolder.copyCode.setVisibility(View.VISIBLE);
            } else {
                normalViewHolder.copyCode.setVisibility(View.GONE);
            }
            // Any incomeType other than 0, 1 or 2 touches neither amount column, so both keep
            // whatever a recycled row last showed.
            if (incomeType == 0) {
                normalViewHolder.jifen1.setVisibility(View.GONE);
                normalViewHolder.jifen2.setVisibility(View.VISIBLE);
                // A negative amount keeps its own minus sign and turns green; any other amount
                // gets a "+" prefix and turns red, so "30" is shown as "+30".
                if (isNegative(items.get(position).getMoney())) {
                    normalViewHolder.jifen2.setText(items.get(position).getMoney());
                    normalViewHolder.jifen2.setTextColor(context.getResources().getColor(R.color.text_green));
                } else {
                    normalViewHolder.jifen2.setText("+" + items.get(position).getMoney());
                    normalViewHolder.jifen2.setTextColor(context.getResources().getColor(R.color.red));
                }
            } else if (incomeType == 1) {
                normalViewHolder.jifen1.setVisibility(View.GONE);
                normalViewHolder.jifen2.setText(items.get(position).getJifen());
                normalViewHolder.jifen2.setVisibility(View.VISIBLE);
                if (isNegative(items.get(position).getJifen())) {
                    normalViewHolder.jifen2.setText(items.get(position).getJifen());
                    normalViewHolder.jifen2.setTextColor(context.getResources().getColor(R.color.text_green));
                } else {
                    normalViewHolder.jifen2.setText("+" + items.get(position).getJifen());
                    normalViewHolder.jifen2.setTextColor(context.getResources().getColor(R.color.red));
                }
            } else if (incomeType == 2) {
                // jifen1 is never recoloured, so it keeps the text colour from its layout.
                normalViewHolder.jifen1.setVisibility(View.VISIBLE);
                normalViewHolder.jifen1.setText(items.get(position).getJifen());
                normalViewHolder.jifen2.setVisibility(View.GONE);
            }

            // position is captured when the row is bound. The listener is replaced on each bind
            // and is attached even when the button is hidden.
            normalViewHolder.copyCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    copyToClipboard(items.get(position).getCode());
                }
            });
        }
    }

    /**
     * True if the text contains a minus sign anywhere, so "-12.5" counts as negative and "12.5"
     * does not. The text must not be null.
     */
    private boolean isNegative(String text) {
        return text.contains("-");
    }

    /**
     * Replaces the primary clip with a plain-text clip holding the code, then shows a fixed
     * confirmation message through ToastUtils.showMessage.
     */
    private void copyToClipboard(String code) {
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("Label", code));
        ToastUtils.showMessage("复制成功");
    }

    @Override
    public int getItemCount() {
        // Three records give 4 rows, with the footer at position 3; an empty list gives 0 rows and
        // no footer.
        return items.size() > 0 ? items.size() + 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position == items.size() ? 1 : 0;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        this.notifyDataSetChanged();
    }

    public void setIncomeType(int type) {
        // notifyDataSetChanged rebinds every visible record, so the new column choice takes effect
        // at once.
        this.incomeType = type;
        this.notifyDataSetChanged();
    }


    /**
     * Its fields are filled from layout_item_income by ButterKnife.bind through
     * IncomeRecyclerViewAdapter$NormalViewHolder_ViewBinding.
     */
    class NormalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_view_income_title)
        TextView title;
        @BindView(R.id.text_view_jifen1)
        TextView jifen1;
        @BindView(R.id.text_view_jifen2)
        TextView jifen2;
        @BindView(R.id.text_view_time)
        TextView time;
        @BindView(R.id.text_view_status)
        TextView status;
        @BindView(R.id.text_view_copy_code)
        TextView copyCode;

        public NormalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.progress_bar)
        ProgressBar progressBar;
        @BindView(R.id.text_view_loading)
        TextView loading;
        public FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

/*
 * A base for fragments that inflate a layout chosen by the subclass and reuse its loading spinner
 * and network error page. Tapping the error page shows the spinner, runs the subclass's refresh
 * hook, then sends a local broadcast tagged with the layout id so other receivers can reload as
 * well. The layout must contain views with the progress and error ids, because the helpers below
 * use them without null checks.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youdao.huihui.deals.R;
import android.support.v4.content.LocalBroadcastManager;

public abstract class BaseFragment extends Fragment {

    /**
     * Layout resource to inflate; it is also sent as "fragment_id" in the refresh broadcast, so
     * receivers can tell which fragment asked.
     */
    public abstract int getFragmentId();

    protected View progressView;
    protected View contentView;
    public View errorView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(getFragmentId(), container, false);
        if (contentView != null) {
            progressView = contentView.findViewById(R.id.progress_container);
            errorView = contentView.findViewById(R.id.network_error_page);
            // errorView is used directly here, so a layout without network_error_page throws at
            // this point.
            errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The spinner is shown before the reload starts, so the page is busy while the
                    // subclass and the broadcast receivers fetch data.
                    showLoading();
                    onRefresh2();
                    Intent intent = new Intent("ACTION_REFRESH_LIST_DATA");
                    intent.putExtra("fragment_id", getFragmentId());
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                }
            });
        }
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    protected final void hideErrorPage() {
        errorView.setVisibility(View.GONE);
    }

    public final void showLoading() {
        progressView.setVisibility(View.VISIBLE);
    }

    public final void hideLoading() {
        progressView.setVisibility(View.GONE);
    }

    public abstract void onRefresh2();

}

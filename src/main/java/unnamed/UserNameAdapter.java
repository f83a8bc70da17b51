/*
 * Offers account completions to an auto-complete field. The filter splits the typed text at its
 * first '@' and pairs the name part with each domain in DOMAINS that starts with the typed domain
 * part. publishResults then replaces the adapter's contents with those suggestions.
 */
package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggestions for the account field: what has been typed, completed with the mail domains an
 * account can have.
 */
public final class UserNameAdapter extends ArrayAdapter<String> {
    /**
     * Suggestions appear in this order.
     */
    private static final String[] DOMAINS = {"163.com", "126.com", "yeah.net", "vip.163.com", "188.com"};

    private final Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<String> names = new ArrayList<String>();
            // Trimming means surrounding spaces neither upset the '@' check nor end up in the
            // suggestions.
            String typed = constraint == null ? "" : constraint.toString().trim();
            int at = typed.indexOf('@');
            // Empty text, or text starting with '@', has no name to complete, so nothing is
            // suggested.
            if (typed.length() > 0 && at != 0) {
                String name = at < 0 ? typed : typed.substring(0, at);
                String domain = at < 0 ? "" : typed.substring(at + 1);
                for (String d : DOMAINS) {
                    if (d.startsWith(domain) && !d.equals(domain)) {
                        names.add(name + "@" + d);
                    }
                }
            }
            FilterResults results = new FilterResults();
            results.values = names;
            results.count = names.size();
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Filter calls publishResults on the UI thread, so the adapter's list is changed there
            // rather than in performFiltering.
            clear();
            addAll((List<String>) results.values);
            notifyDataSetChanged();
        }
    };

    public UserNameAdapter(Context context, int resource) {
        super(context, resource);
    }

    @Override
    public Filter getFilter() {
        return filter;
    }
}

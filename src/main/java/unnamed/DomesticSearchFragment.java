package unnamed;

/**
 * The "国内" tab of the search results: the server's inland results for the words.
 */
public class DomesticSearchFragment extends OverseasSearchFragment {

    @Override
    protected String getSecondType() {
        return "inland";
    }
}

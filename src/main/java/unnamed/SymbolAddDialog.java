/*
 * A dialog that searches for symbols as the user types and lists the suggestions to pick from. A
 * SymbolQueryWatcher on the query field drives the searches. Results arrive at SuggestListener,
 * which adds them only if the query text still matches, so answers to earlier text are dropped.
 * Network errors go to the host activity tagged with RETRY_TAG. The matching RetryEvent comes back
 * over EventBus, which the fragment registers for in onCreate and leaves in onDestroy, and it restarts the
 * suggest task. Row taps and the cancel button are handled by SymbolItemClickListener and
 * CancelButtonListener.
 */
package unnamed;

import de.greenrobot.event.EventBus;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnobex.MobileTrading.R;
import com.ralnobex.MobileTrading.TSA;
import com.ralnobex.network.SymbolSuggestTask;
import com.ralnobex.network.response.QuoteStub;

import java.util.List;

public class SymbolAddDialog extends BaseDialogFragment {

  public static final String TAG = LogHelper.makeTag(SymbolAddDialog.class);
  /**
   * Marks this dialog's retry events on the shared bus, so onEvent can ignore retries meant for
   * other screens.
   */
  public static final String RETRY_TAG = TAG + ":retry_tag";

  public EditText mQueryInput;
  public ProgressBar mProgressBar;

  public SymbolAddAdapter mAdapter;

  public SymbolSuggestTask mSuggestTask;

  /** Posted when the user picks a symbol. */
  public static class AddSymbolEvent {
    public final QuoteStub quoteStub;

    public AddSymbolEvent(QuoteStub quoteStub) {
      this.quoteStub = quoteStub;
    }
  }

  public static class QuoteItem {
    public final QuoteStub quote;

    public QuoteItem(QuoteStub quote) {
      this.quote = quote;
    }
  }

  /**
   * Passes 0 as the layout resource, because getView inflates item_symbol_add itself.
   */
  class SymbolAddAdapter extends ArrayAdapter<QuoteStub> {
    private class ViewHolder {
      public TextView symbolView;
      public TextView descriptionView;
    }

    public final String tag = "SymbolAddAdapter";
    public final LayoutInflater inflater;

    public SymbolAddAdapter(Context context) {
      super(context, 0);
      this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      final SymbolAddAdapter.ViewHolder viewHolder;
      // Recycled rows reuse the ViewHolder stored in their tag, so findViewById runs only once per
      // row view.
      if (convertView == null) {
        convertView = inflater.inflate(R.layout.item_symbol_add, parent, false);
        viewHolder = new SymbolAddAdapter.ViewHolder();
        viewHolder.symbolView = (TextView) convertView.findViewById(R.id.item_symbol_add_symbol);
        viewHolder.descriptionView = (TextView) convertView.findViewById(R.id.item_symbol_add_description);

        convertView.setTag(viewHolder);
      } else {
        viewHolder = (SymbolAddAdapter.ViewHolder) convertView.getTag();
      }

      final QuoteStub item = getItem(position);
      viewHolder.symbolView.setText(item.getSuggestionDisplay());

      // A blank description is shown as "..." instead of empty text.
      if (StringUtils.isBlank(item.getDescription()))
        viewHolder.descriptionView.setText("...");
      else
        viewHolder.descriptionView.setText(item.getDescription());

      return convertView;
    }
  }

  public static SymbolAddDialog newInstance() {
    return new SymbolAddDialog();
  }

  @Override
  public boolean isDismissable() {
    return true;
  }

  public final SuggestListener suggestCallback = new SuggestListener();


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Must stay paired with the unregister in onDestroy, so that RetryEvent reaches this instance only
    // while it is registered.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    EventBus.getDefault().unregister(this);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Analytics.logEvent("Symbol Add Dialog: Page View");

    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    View view = View.inflate(getContext(), R.layout.dialog_symbol_search, null);

    final TextView titleView = (TextView) view.findViewById(android.R.id.title);
    titleView.setText(getString(R.string.symbol_add_title));

    final View cancelButton = view.findViewById(R.id.quote_list_cancel_button);
    cancelButton.setOnClickListener(v -> dismiss());

    final ImageView fxMenuFx = (ImageView) view.findViewById(android.R.id.icon);
    if (TSA.preferences.getTheme() == ThemeMode.Dark)
      fxMenuFx.setImageResource(R.drawable.ic_menu_quotes);
    else
      fxMenuFx.setImageResource(R.drawable.ic_menu_quotes_add_light);
    fxMenuFx.setVisibility(View.VISIBLE);

    builder.setView(view);
    mAdapter = new SymbolAddAdapter(getActivity());

    final ListView addList = (ListView) view.findViewById(R.id.symbol_add_list);
    addList.setAdapter(mAdapter);
    addList.setOnItemClickListener(new SymbolItemClickListener(this));

    mProgressBar = (ProgressBar) view.findViewById(R.id.search_progress);
    mQueryInput = (EditText) view.findViewById(R.id.symbol_add_query);
    mQueryInput.addTextChangedListener(new SymbolQueryWatcher(this));
    // Focusing the query field, together with the always-visible soft input mode below, lets the
    // user type right away.
    mQueryInput.requestFocus();

    final Dialog d = builder.create();
    final Window window = d.getWindow();
    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

    return d;
  }

  public void onEvent(RetryDialog.RetryEvent event) {
    // The bus is shared, so retries carrying any other tag are ignored.
    if (!event.tag.equals(RETRY_TAG))
      return;
    Analytics.logEvent("Symbol Add Dialog Network Error Dialog: Retry Button Click");

    // Reruns the same suggest task with the session's current auth token.
    mSuggestTask.onMessage(TSA.session.getAuthToken());
  }
  class SuggestListener implements SymbolSuggestTask.SymbolSuggestCallback {
    @Override public void onSuccess(String query, List<QuoteStub> result) {
      // Stale answers are discarded. For example, if the user typed "AB" and then "ABC", a late
      // result for "AB" fails the comparison with "ABC" and is dropped. An empty result adds
      // nothing but still hides the progress bar.
      if (SymbolAddDialog.this.getQueryText().equals(query)) {
        // ArrayAdapter.addAll exists from API 11 onward. Older platforms add the items one at a
        // time.
        if(Build.VERSION.SDK_INT >= 11)
          SymbolAddDialog.this.mAdapter.addAll(result);
        else
          for (QuoteStub quote: result) {
            SymbolAddDialog.this.mAdapter.add(quote);
          }
        SymbolAddDialog.this.mProgressBar.setVisibility(View.GONE);
      }
    }

    @Override public void onError(StreamErrors.ErrorCode errorCode, String errorMessage) {
      if (SymbolAddDialog.this.isAdded()) {
        Analytics.logEvent("Symbol Add Dialog Symbol Suggest Task: On Error");
        SymbolAddDialog.this.mProgressBar.setVisibility(View.GONE);
        ((NetworkErrorHandler) getActivity()).onResult(errorCode, errorMessage, RETRY_TAG);
      }
    }
  }


  public final String getQueryText() {
    // Trimmed, so that leading or trailing spaces still compare equal to the query a result was
    // made for.
    return mQueryInput.getText().toString().trim();
  }

}

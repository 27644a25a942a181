package com.bravalix.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bravalix.helper.ContextHelper;
import com.bravalix.kernel.R;
import com.bravalix.model.AppUser;
import com.bravalix.model.Poetry;

import java.util.ArrayList;
import java.util.List;

/**
 * An old list screen: loads its items off the main thread, shows each as a line of text and
 * opens one on a tap; an action button on top when the screen names one.
 */
public abstract class ListBaseActivity<T> extends AppCompatActivity implements AdapterView.OnItemClickListener {

    final ContextHelper helper = ContextHelper.getInstance(this);
    private List<T> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_list);
        ListView list = (ListView) findViewById(R.id.list_view);
        list.setEmptyView(findViewById(R.id.list_empty));
        list.setOnItemClickListener(this);
        if (action() != null) {
            TextView action = (TextView) findViewById(R.id.list_action);
            action.setText(action());
            action.setVisibility(View.VISIBLE);
        }
        refresh();
    }

    public void refresh() {
        helper.run(null, this::load, loaded -> {
            items = loaded;
            List<CharSequence> lines = new ArrayList<>();
            for (T item : loaded) {
                lines.add(text(item));
            }
            ((ListView) findViewById(R.id.list_view))
                    .setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lines));
        });
    }

    /** The items, loaded off the main thread. */
    protected abstract List<T> load() throws Exception;

    protected abstract CharSequence text(T item);

    protected void onItem(T item) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        onItem(items.get(position));
    }

    /** The label of the action button, or null for none. */
    protected String action() {
        return null;
    }

    public void onAction(View view) {
    }

    /** Back from a screen that writes (a comment, a reply): the list and the counts change. */
    void onWritten(int resultCode) {
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            refresh();
        }
    }

    /** The id of the screen's subject (a poem, a leave word), as its starter gave it. */
    String subject() {
        return getIntent().getStringExtra("EXTRA_DATA");
    }

    /** Opens the comments of a poem (none when it is deleted). */
    void comments(Poetry poetry) {
        if (poetry != null) {
            AvPoetryCommentsActivity_.intent(this).extra("EXTRA_DATA", poetry.getObjectId()).start();
        }
    }

    static CharSequence said(AppUser user, String content) {
        return (user == null ? "" : user.getNickName()) + "：" + content;
    }
}

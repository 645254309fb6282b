/*
 * Lists the phone's contacts that have a phone number and offers ways to find peers. initViews
 * sets context, loads the contacts into two parallel lists and attaches the inner ContactAdapter,
 * and initData then wires the return, scan and search views. Focusing or tapping the search area
 * opens PeerSeachFriendActivity, while the scan row, hidden on start, is set to launch
 * CaptureActivity for a result.
 */
package com.solrevik.doctor.activity.secondpage;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrevik.common.frame.zxing.android.CaptureActivity;
import com.solrevik.doctor.R;
import com.solrevik.doctor.activity.base.BaseSolrevikActivity;
import com.solrevik.doctor.view.peer.PeerSearchEditText;

import java.util.ArrayList;

public class PeersManagerActivity extends BaseSolrevikActivity implements View.OnClickListener {

    private RelativeLayout saomaAddLayout;
    private PeerSearchEditText searchEdit;
    private LinearLayout searchLayout;
    private Context context = null;

    // 手机联系人
    private ArrayList<String> contactNames = new ArrayList<String>();
    /**
     * Kept index-aligned with contactNames because both are appended together, so adapter position
     * n reads name n and phone n.
     */
    private ArrayList<String> contactPhones = new ArrayList<String>();

    /**
     * 更新手机联系人列表
     */
    private void loadContacts() {
        // Reads through the context field, so that field must be set first; a null cursor leaves
        // both lists empty. Column indexes follow CONTACT_PROJECTION: 0 name, 1 number, 2 photo
        // id, 3 contact id.
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                CONTACT_PROJECTION,
                null,
                null,
                null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String phoneNumber = cursor.getString(1);
                // 过滤手机号码为空
                if (TextUtils.isEmpty(phoneNumber))
                    continue;
                String name = cursor.getString(0);
                Long contact_id = cursor.getLong(3);
                Long photo_id = cursor.getLong(2);

                contactNames.add(name);
                contactPhones.add(phoneNumber);
            }
            // Closed once the loop ends to release the query's resources.
            cursor.close();
        }
    }

    private ListView listView = null;
    private ContactAdapter contactAdapter = null; // 手机联系人适配器

    @Override
    public void initViews() {

        // Assigned first because loadContacts reads context through this field.
        context = this;
        showTitleOnly(getString(R.string.peer_add_peer));
        setContentView(R.layout.activity_peers_manager);

        // 加载手机联系人
        loadContacts();

        listView = (ListView) findViewById(R.id.peer_manager_menber);
        // The contacts are already loaded, so the count is final when the adapter is attached;
        // nothing in this class reloads the lists.
        contactAdapter = new ContactAdapter(this);
        listView.setAdapter(contactAdapter);

        saomaAddLayout = (RelativeLayout) findViewById(R.id.peer_saoma_add_layout);
        saomaAddLayout.setVisibility(View.GONE);
        searchEdit = (PeerSearchEditText) findViewById(R.id.peer_seach_edit_text);
        searchLayout = (LinearLayout)findViewById(R.id.peer_seach_layout);
    }

    @Override
    public void initData() {
        returnLayout.setOnClickListener(this);
        saomaAddLayout.setOnClickListener(this);
        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b){
                    // Clearing focus before starting the search screen lets the field gain focus
                    // again later and fire this listener once more.
                    searchEdit.clearFocus();
                    Intent intent = new Intent();
                    intent.setClass(view.getContext(),PeerSeachFriendActivity.class);
                    startActivity(intent);
                }
            }
        });

        searchLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.imgbtn_title_return:
                finish();
                break;
            case R.id.peer_saoma_add_layout:
                intent.setClass(this, CaptureActivity.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.peer_seach_edit_text:
                intent.setClass(this,PeerSeachFriendActivity.class);
                startActivity(intent);
                break;
            case R.id.peer_seach_layout:
                intent.setClass(this,PeerSeachFriendActivity.class);
                startActivity(intent);
                break;
        }

    }

    /**
     * The order of the columns here fixes the cursor indexes used in loadContacts.
     */
    private static final String[] CONTACT_PROJECTION = {ContactsContract
            .CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.PHOTO_ID,
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID};

    // 手机联系人适配器
    class ContactAdapter extends BaseAdapter {

        public ContactAdapter(Context context) {
            // Overwrites the outer context field; initViews passes the same activity, so rows are
            // inflated with it.
            PeersManagerActivity.this.context = context;
        }

        @Override
        public int getCount() {
            return contactNames.size();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the contact's data.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // Reuses a recycled row when one is given and inflates only otherwise; both texts are
            // set on every call so a reused row shows the new position's contact.
            if (view == null) {
                view = LayoutInflater.from(context)
                        .inflate(R.layout.peer_contacts_item, null);
            }

            TextView contactName = (TextView) view
                    .findViewById(R.id.contacts_name);
            TextView contactsPhone1 = (TextView) view
                    .findViewById(R.id.contacts_phone1);
            Button addButton = (Button) view.findViewById(R.id.contacts_add);

            contactName.setText(contactNames.get(position));
            contactsPhone1.setText(contactPhones.get(position));
            return view;
        }

    }
}

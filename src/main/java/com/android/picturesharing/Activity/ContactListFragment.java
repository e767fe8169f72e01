/*
 * Lists the device's contacts that have a phone number, one row per phone number. onCreateView
 * inflates the layout, creates the contacts list and reads the container id. It then binds the
 * views with the no-data panel showing and sets the header, and setting the header also runs
 * loadContacts. loadContacts queries the contacts provider directly inside onCreateView, fills the
 * list and installs a ContactListAdapter. The list must exist and the views must be bound before
 * loadContacts runs, because it adds to the list and switches their visibility.
 */
package com.android.picturesharing.Activity;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import com.android.picturesharing.adapters.ContactListAdapter;
import com.android.picturesharing.model.PhoneContact;

public class ContactListFragment extends Fragment {

    /**
     * Raw list of PhoneContact entries, created fresh in each onCreateView. loadContacts only
     * appends to it, so each call adds to what is already there.
     */
    private ArrayList contacts;

    private ListView contactsList;
    private TextView header;

    private RelativeLayout noDataLayout;

    /**
     * Taken from the "CONTAINER" argument and handed to the adapter; stays 0 if it could not be
     * read.
     */
    private int containerId;

    /**
     * getArguments returns null when no arguments were set; the NullPointerException is caught and
     * containerId keeps its default of 0.
     */
    private void readContainerArgument(){
        try{
            Bundle b = getArguments();
            containerId = b.getInt("CONTAINER");
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    private void setHeaderTitle(){
        try{
            // loadContacts is called inside this try, so any exception from the contact queries is
            // caught and printed here, and the screen keeps the empty state set by bindViews.
            header.setText(getActivity().getString(com.macktrack.R.string.title_contact_list));
            loadContacts();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    private void bindViews(View v){
        try{
            contactsList = (ListView) v.findViewById(com.macktrack.R.id.lvFollowers);
            header = (TextView) v.findViewById(com.macktrack.R.id.header);
            noDataLayout = (RelativeLayout) v.findViewById(com.macktrack.R.id.rlNoData);
            TextView txtNoData = (TextView) v.findViewById(com.macktrack.R.id.txtNoData);
            txtNoData.setText(com.macktrack.R.string.text_no_users_found);

            // Starts in the empty state; loadContacts switches to the list only if at least one
            // contact was added.
            contactsList.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Queries contacts with HAS_PHONE_NUMBER = 1, then runs one Phone query per contact by
     * CONTACT_ID and adds one PhoneContact per number, so a contact with two numbers gives two
     * entries with the same name. It has no try of its own, so failures propagate to the caller.
     */
    public void loadContacts(){
        ContentResolver cr = getActivity().getContentResolver();
        // Sorting on UPPER(display name) ignores case, so "alice", "Bob" and "carol" come out in
        // that order rather than with "Bob" first.
        Cursor cur = getActivity().getContentResolver().query(
                ContactsContract.Contacts.CONTENT_URI,null, 
                ContactsContract.Contacts.HAS_PHONE_NUMBER + " = 1", 
                null, 
                "UPPER("+ContactsContract.Contacts.DISPLAY_NAME+") ASC");
        if (cur.getCount() > 0) { 
            while (cur.moveToNext()) { 

                String id = cur.getString(
                        cur.getColumnIndex(ContactsContract.Contacts._ID)); 

                String name = cur.getString(cur.getColumnIndex(
                    ContactsContract.Contacts.DISPLAY_NAME));

                // Re-checks the same flag the selection already filtered on, so every returned row
                // passes.
                if (Integer.parseInt(cur.getString(cur.getColumnIndex( 
                            ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) { 

                    // The contact id is bound to the "?" placeholder through the selection
                    // arguments instead of being concatenated into the SQL.
                    Cursor pCur = cr.query( 
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,null, 
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID +" = ?", 
                            new String[]{id}, null); 

                    while (pCur.moveToNext()) { 

                        String phoneNo = pCur.getString(pCur.getColumnIndex( 
                                    ContactsContract.CommonDataKinds.Phone.NUMBER));

                        // Only the name and number come from the contact; the other three
                        // constructor arguments are the same fixed values for every entry.
                        contacts.add(new PhoneContact(name,phoneNo,0,"0","NULL"));
                    } 
                    // Each per-contact cursor is closed before the outer loop moves to the next
                    // contact.
                    pCur.close(); 
                } 
            } 
        } 
        cur.close();

        // Chooses between the list and the no-data panel by whether any number was found.
        if(contacts.size()!=0){
            contactsList.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        }else{
            contactsList.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }
        Log.e("contactsValues",contacts+" >>");
        
        // The adapter is installed even when the list is empty, while the no-data panel covers the
        // screen.
        contactsList.setAdapter(new ContactListAdapter(getActivity(), getActivity(), contacts, containerId));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(com.macktrack.R.layout.activity_followers_list, container, false);
        try{

            contacts = new ArrayList();

            //Read the container id from the fragment arguments.
            readContainerArgument();
            
            bindViews(v);
            
            setHeaderTitle();
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return  v;
    }
}

/*
 * Reads the device address book through the Android contacts provider, flattening data rows into
 * one ContactE per raw contact, and writes new contacts back as a single batch. getContactInfo
 * produces a list whose string fields are never null, and saveContact relies on that when it
 * compares a contact against this list before calling addContacts to insert it. Reading uses the
 * instance fields contact and lstContact as working state across loop iterations.
 */
package com.brirador.wygljava.agent.data.bean.contact;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.brirador.wygljava.agent.data.entity.common.ContactE;
import com.brirador.wygljava.agent.data.entity.common.ReturnCodeE;

import java.util.ArrayList;
import java.util.List;

public class B_Contact_Local {
    /**
     * The contact field points at the entry currently being filled. lstContact is replaced on
     * every getContactInfo call.
     */
    private Context context;
    private ContactE contact;
    private List<ContactE> lstContact;

    public B_Contact_Local(Context context) {
        this.context = context;
    }

    /**
     * Counts raw contacts by sorting all data rows on raw_contact_id and counting each change of
     * ID. For example, IDs 4,4,7,7,9 give 3. A null or empty cursor gives 0.
     */
    public int getContactCount() {
        int count = 0;
        Cursor cursor = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI, null, null, null, "raw_contact_id");
        if (cursor != null && cursor.getCount() > 0) {
            // The value -1 only marks "no previous row", so the first row always starts a new
            // count.
            int lastRowID = -1;
            while (cursor.moveToNext()) {
                int rawContactID = cursor.getInt(cursor.getColumnIndex("raw_contact_id"));
                if (lastRowID != rawContactID) {
                    count++;
                    lastRowID = rawContactID;
                }
            }
            cursor.close();
        }
        return count;
    }

    public List<ContactE> getContactInfo() {
        lstContact = new ArrayList<>();

        // A new ContactE starts whenever raw_contact_id differs from the previous row. Rows of one
        // raw contact therefore merge into one entry only when they sit next to each other in this
        // display_name order.
        Cursor cursor = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI, null, null, null, "display_name");
        if (cursor != null && cursor.getCount() > 0) {
            int lastRowID = -1;
            while (cursor.moveToNext()) {
                int rawContactID = cursor.getInt(cursor.getColumnIndex("raw_contact_id"));
                if (lastRowID != rawContactID) {
                    contact = new ContactE();
                    lstContact.add(contact);
                    lastRowID = rawContactID;
                }

                // The mimetype decides how data1 and data2 are read for this row. Rows of any
                // other mimetype are ignored.
                String mimeType = cursor.getString(cursor.getColumnIndex("mimetype"));


                if ("vnd.android.cursor.item/name".equals(mimeType)) {
                    String data1 = cursor.getString(cursor.getColumnIndex("data1"));
                    contact.Name = data1;
                }

                // The data2 codes 2, 1, 3 and 7 are the Phone TYPE_MOBILE, TYPE_HOME, TYPE_WORK
                // and TYPE_OTHER values that addContacts writes. Other phone types are dropped,
                // and a later row of the same type overwrites an earlier one.
                if ("vnd.android.cursor.item/phone_v2".equals(mimeType)) {
                    int typeCode = cursor.getInt(cursor.getColumnIndex("data2"));
                    if (typeCode == 2) {
                        String data1 = cursor.getString(cursor.getColumnIndex("data1"));
                        contact.MobilePhone = data1;
                    }
                    if (typeCode == 1) {
                        String data1 = cursor.getString(cursor.getColumnIndex("data1"));
                        contact.HomeTel = data1;
                    }
                    if (typeCode == 3) {
                        String data1 = cursor.getString(cursor.getColumnIndex("data1"));
                        contact.WorkTel = data1;
                    }
                    if (typeCode == 7) {
                        String data1 = cursor.getString(cursor.getColumnIndex("data1"));
                        contact.OtherTel = data1;
                    }
                }

                // Only email type 1 is kept, which is the Email.TYPE_HOME value that addContacts
                // writes.
                if ("vnd.android.cursor.item/email_v2".equals(mimeType)) {
                    int typeCode = cursor.getInt(cursor.getColumnIndex("data2"));
                    if (typeCode == 1) {
                        String data1 = cursor.getString(cursor.getColumnIndex("data1"));
                        contact.Email = data1;
                    }
                }
            }
            cursor.close();

        }

        // Nulls become empty strings, so that saveContact can call equals on every field of these
        // local entries.
        return formatContact(lstContact);
    }

    private List<ContactE> formatContact(List<ContactE> lstContact) {
        for (ContactE contact : lstContact) {
            contact.Name = (contact.Name == null) ? "" : contact.Name;
            contact.MobilePhone = (contact.MobilePhone == null) ? "" : contact.MobilePhone;
            contact.HomeTel = (contact.HomeTel == null) ? "" : contact.HomeTel;
            contact.WorkTel = (contact.WorkTel == null) ? "" : contact.WorkTel;
            contact.OtherTel = (contact.OtherTel == null) ? "" : contact.OtherTel;
            contact.Email = (contact.Email == null) ? "" : contact.Email;
        }
        return lstContact;
    }

    /**
     * Returns the first local entry whose six fields all equal those of contact. Otherwise it
     * inserts contact and returns null, and the ReturnCodeE from the insert is discarded. Null
     * fields in contact never match, because equals(null) is false. The entries in lstLocalContact
     * need non-null fields, as getContactInfo provides.
     */
    public ContactE saveContact(List<ContactE> lstLocalContact, ContactE contact) {
        ReturnCodeE code = new ReturnCodeE();

        for (ContactE lcContact : lstLocalContact) {
            if (lcContact.Name.equals(contact.Name) && lcContact.MobilePhone.equals(contact.MobilePhone)
                    && lcContact.HomeTel.equals(contact.HomeTel) && lcContact.WorkTel.equals(contact.WorkTel)
                    && lcContact.OtherTel.equals(contact.OtherTel) && lcContact.Email.equals(contact.Email))
                return lcContact;
        }

        addContacts(contact, code);

        return null;
    }

    public ReturnCodeE addContacts(ContactE contact, ReturnCodeE code) {

        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        // Operation 0 creates the raw contact with no account. Each later data row refers back to
        // index 0, so it receives that new raw contact ID when the batch runs.
        operations.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                .build());

        // Only null fields are skipped, so empty strings, such as those set by formatContact,
        // still produce data rows.
        if (contact.Name != null) {
            operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.CommonDataKinds.StructuredName.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, contact.Name)
                    .build());
        }

        // Each phone field becomes its own Phone row, with a TYPE matching the codes that
        // getContactInfo reads back.
        if (contact.MobilePhone != null) {
            operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.CommonDataKinds.StructuredName.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, contact.MobilePhone)
                    .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                    .build());
        }

        if (contact.HomeTel != null) {

            operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.CommonDataKinds.StructuredName.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, contact.HomeTel)
                    .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_HOME)
                    .build());
        }

        if (contact.WorkTel != null) {

            operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.CommonDataKinds.StructuredName.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, contact.WorkTel)
                    .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK)
                    .build());
        }

        if (contact.OtherTel != null) {

            operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.CommonDataKinds.StructuredName.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, contact.OtherTel)
                    .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_OTHER)
                    .build());
        }

        // The email is stored as TYPE_HOME, the only email type that getContactInfo keeps.
        if (contact.Email != null) {
            operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.CommonDataKinds.StructuredName.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.Email.ADDRESS, contact.Email)
                    .withValue(ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.TYPE_HOME)
                    .build());
        }

        try {
            // All operations go in one applyBatch call, because the back-references to index 0
            // resolve only within the same batch.
            context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, operations);

        } catch (Exception e) {
            // Any exception sets Code to -100. On success, the caller's code object is returned
            // unchanged.
            code.Code = -100;
            e.printStackTrace();
        }
        return code;
    }

}

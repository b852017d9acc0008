/*
 * Stores IM conversation rows and sender profiles in a per-user, per-app SQLite file. There are
 * two tables keyed on sender, so each sender has at most one message row and one profile row.
 * Every public read or write takes the ImDatabaseHelper.class lock, opens the database, and closes
 * it in finally, so calls from different instances are serialised. Schema version 2 added the
 * message version column; rows where it is null read back as version 1. Column names come from the
 * index-ordered COLUMNS arrays, which the create statements and cursor reads both depend on.
 */
package android.im.repository.chat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.im.repository.domain.Message;
import android.im.repository.domain.Profile;

import java.util.ArrayList;
import java.util.List;

public class ImDatabaseHelper extends SQLiteOpenHelper {

    /**
     * userId "u1" and appId "a1" give the file "u1_a1_im.db" at schema version 2.
     */
    public ImDatabaseHelper(Context context, String appId, String userId) {
        super(context.getApplicationContext() == null ? context : context.getApplicationContext(),
                String.format("%1$s_%2$s_%3$s", userId, appId, "im.db"),
                null,
                2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Failures while creating the tables are swallowed, so the helper still opens.
        try {
            db.execSQL(createMessageTable());
            db.execSQL(createProfileTable());
        } catch (Exception e) {
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            if (oldVersion <= 0) {
                db.execSQL(createMessageTable());
                db.execSQL(createProfileTable());
            }

            // Version 1 tables lack column 6, "version", which is added here as a nullable
            // integer.
            if (oldVersion < 2) {
                //增加version字段的一个消息实体
                db.execSQL("alter table message add " + MessageColumns.COLUMNS[6] + " integer");
            }
        } catch (Exception e) {
        }
    }

    private String createMessageTable() {
        // sender is the primary key, which makes the replace calls below overwrite the existing
        // row for the same sender.
        return "create table if not exists message ("
                + MessageColumns.COLUMNS[0] + " text primary key,"
                + MessageColumns.COLUMNS[1] + " integer,"
                + MessageColumns.COLUMNS[2] + " text,"
                + MessageColumns.COLUMNS[3] + " integer,"
                + MessageColumns.COLUMNS[4] + " text,"
                + MessageColumns.COLUMNS[5] + " long,"
                + MessageColumns.COLUMNS[6] + " integer)";
    }

    private String createProfileTable() {
        return "create table if not exists profile ("
                + ProfileColumns.COLUMNS[0] + " text primary key,"
                + ProfileColumns.COLUMNS[1] + " text,"
                + ProfileColumns.COLUMNS[2] + " text,"
                + ProfileColumns.COLUMNS[3] + " text)";
    }

    /**
     * Returns all message rows, newest first by date. An empty table gives an empty list.
     */
    public List<Message> getMessages() throws SQLiteException {
        List<Message> messages = new ArrayList<>();
        SQLiteDatabase database = null;
        Cursor cursor = null;
        synchronized (ImDatabaseHelper.class) {
            try {
                database = getReadableDatabase();
                cursor = database.query("message", MessageColumns.COLUMNS,
                        null, null, null, null, MessageColumns.COLUMNS[5] + " desc");
                if (cursor != null) {
                    // On an empty cursor moveToFirst leaves isAfterLast true, so the loop body
                    // never runs.
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        messages.add(this.readMessage(cursor));
                        cursor.moveToNext();
                    }
                }
            } finally {
                this.closeCursor(cursor);
                this.closeDatabase(database);
            }
        }
        return messages;
    }

    /**
     * For each message, a count query checks whether a row for its sender already exists. The
     * message is written only if that row exists or message.isUpdate is set. Otherwise it is
     * skipped. The method returns true regardless; SQLite errors propagate.
     */
    public boolean saveMessages(List<Message> messages) throws SQLiteException {
        if (messages != null && !messages.isEmpty()) {
            SQLiteDatabase database = null;
            Cursor cursor = null;
            synchronized (ImDatabaseHelper.class) {
                try {
                    database = getWritableDatabase();
                    for (Message message : messages) {
                        cursor = database.rawQuery("select count(*) from message where " + MessageColumns.COLUMNS[0] + "=? limit 1 offset 0",
                                new String[]{String.valueOf(message.sender)});
                        boolean isExist = false;
                        // count(*) always returns one row, and its value tells whether the sender
                        // is present.
                        if (cursor != null && cursor.getCount() == 1) {
                            cursor.moveToFirst();
                            isExist = cursor.getInt(0) > 0;
                        }
                        if (isExist || message.isUpdate) {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put(MessageColumns.COLUMNS[0], message.sender);
                            contentValues.put(MessageColumns.COLUMNS[1], message.type);
                            contentValues.put(MessageColumns.COLUMNS[2], message.url);
                            contentValues.put(MessageColumns.COLUMNS[3], message.unread);
                            contentValues.put(MessageColumns.COLUMNS[4], message.msg);
                            contentValues.put(MessageColumns.COLUMNS[5], message.date);
                            // version is put only when no row for this sender exists yet.
                            if (!isExist) {
                                contentValues.put(MessageColumns.COLUMNS[6], message.version);
                            }
                            database.replace("message", null, contentValues);
                        }
                    }
                } finally {
                    this.closeCursor(cursor);
                    this.closeDatabase(database);
                }
            }
        }
        return true;
    }

    /**
     * Sets unread to 0 for every sender in ids. The where clause has one "?" per id, and ids binds
     * them in order; ids {"a","b"} gives "sender in (?,?)".
     */
    public boolean markMessagesRead(String... ids) {
        if (ids != null && ids.length > 0) {
            ContentValues contentValues;
            String where;
            SQLiteDatabase database = null;
            synchronized (ImDatabaseHelper.class) {
                try {
                    database = getWritableDatabase();
                    database.enableWriteAheadLogging();

                    contentValues = new ContentValues();
                    contentValues.put(MessageColumns.COLUMNS[3], 0);

                    where = String.format(MessageColumns.COLUMNS[0] + " in (%s)", placeholders(ids));

                    database.update("message", contentValues, where, ids);
                } finally {
                    this.closeDatabase(database);
                }
            }
        }
        return true;
    }

    /**
     * Removes the message rows whose sender is in ids, using the same placeholder scheme as
     * markMessagesRead. Empty or null ids does nothing and returns true.
     */
    public boolean deleteMessages(String... ids) throws SQLiteException {
        if (ids != null && ids.length > 0) {
            String where;
            SQLiteDatabase database = null;
            synchronized (ImDatabaseHelper.class) {
                try {
                    database = getWritableDatabase();
                    database.enableWriteAheadLogging();

                    where = String.format(MessageColumns.COLUMNS[0] + " in (%s)", placeholders(ids));

                    database.delete("message", where, ids);
                } finally {
                    this.closeDatabase(database);
                }
            }
        }
        return true;
    }

    /**
     * Returns profiles for the given senders in table order. Ids with no row are simply absent,
     * and null or empty ids returns an empty list without touching the database.
     */
    public List<Profile> getProfiles(String... ids) throws SQLiteException {
        List<Profile> profiles = new ArrayList<>();
        if (ids != null && ids.length > 0) {
            String selection;
            SQLiteDatabase database = null;
            Cursor cursor = null;
            synchronized (ImDatabaseHelper.class) {
                try {
                    database = getReadableDatabase();
                    selection = String.format(ProfileColumns.COLUMNS[0] + " in (%s)", placeholders(ids));
                    cursor = database.query("profile", ProfileColumns.COLUMNS,
                            selection, ids, null, null, null);
                    if (cursor != null) {
                        cursor.moveToFirst();
                        while (!cursor.isAfterLast()) {
                            profiles.add(this.readProfile(cursor));
                            cursor.moveToNext();
                        }
                    }
                } finally {
                    this.closeCursor(cursor);
                    this.closeDatabase(database);
                }
            }
        }
        return profiles;
    }

    //持久化
    public boolean saveProfiles(List<Profile> profiles) throws SQLiteException {
        SQLiteDatabase database = null;
        if (profiles != null && !profiles.isEmpty()) {
            synchronized (ImDatabaseHelper.class) {
                try {
                    database = getWritableDatabase();
                    database.enableWriteAheadLogging();
                    database.beginTransaction();
                    for (Profile profile : profiles) {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put(ProfileColumns.COLUMNS[0], profile.sender);
                        contentValues.put(ProfileColumns.COLUMNS[1], profile.url);
                        contentValues.put(ProfileColumns.COLUMNS[2], profile.name);
                        contentValues.put(ProfileColumns.COLUMNS[3], profile.avatar);
                        database.replace("profile", null, contentValues);
                    }
                    database.setTransactionSuccessful();
                    database.endTransaction();
                } finally {
                    this.closeDatabase(database);
                }
            }
        }
        return true;
    }

    /**
     * Builds "sender = ? or sender = ?" with one term per id, which matches the in-list form used
     * elsewhere. ids {"a","b","c"} yields three terms bound to a, b and c.
     */
    public boolean deleteProfiles(String... ids) throws SQLiteException {
        if (ids != null && ids.length > 0) {
            String column;
            SQLiteDatabase database = null;
            synchronized (ImDatabaseHelper.class) {
                try {
                    database = getWritableDatabase();
                    database.enableWriteAheadLogging();

                    column = ProfileColumns.COLUMNS[0];
                    StringBuilder where = new StringBuilder();
                    for (int i = 0; i < ids.length; i++) {
                        if (i != 0) {
                            where.append(" or ");
                        }
                        where.append(column).append(" = ?");
                    }

                    database.delete("profile", where.toString(), ids);
                } finally {
                    this.closeDatabase(database);
                }
            }
        }
        return true;
    }

    /**
     * The ordinal reads rely on the query projection being MessageColumns.COLUMNS in that order.
     */
    private Message readMessage(Cursor cursor) {
        Message message = new Message();
        message.sender = cursor.getString(0);
        message.type = cursor.getInt(1);
        message.url = cursor.getString(2);
        message.unread = cursor.getInt(3);
        message.msg = cursor.getString(4);
        message.date = cursor.getLong(5);
        // Rows from before column 6 existed, or rows written without it, have null there and read
        // back as version 1.
        message.version = cursor.isNull(6) ? 1 : cursor.getInt(6);
        return message;
    }

    private Profile readProfile(Cursor cursor) {
        Profile profile = new Profile();
        profile.sender = cursor.getString(0);
        profile.url = cursor.getString(1);
        profile.name = cursor.getString(2);
        profile.avatar = cursor.getString(3);
        return profile;
    }

    /**
     * Returns n comma-separated "?" marks; three ids give "?,?,?". An empty array would give "",
     * which is why callers guard length > 0.
     */
    private String placeholders(String[] array) {
        StringBuilder holders = new StringBuilder();
        for (int i = 0; i < array.length; i++) {
            holders.append(i != 0 ? "," : "").append("?");
        }
        return holders.toString();
    }

    /**
     * Close errors are swallowed so the finally blocks cannot mask an earlier exception.
     */
    private void closeDatabase(SQLiteDatabase database) {
        try {
            if (database != null && database.isOpen()) {
                database.close();
            }
        } catch (Exception e) {
        }
    }

    private void closeCursor(Cursor cursor) {
        try {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception e) {
        }
    }

    /**
     * The array positions are used as column indexes in createMessageTable, saveMessages and
     * readMessage, so reordering the array changes what each index means.
     */
    private static class MessageColumns {
        private static final String[] COLUMNS = {"sender", "type", "url", "unread", "msg", "date", "version"};
    }

    private static class ProfileColumns {
        private static final String[] COLUMNS = {"sender", "url", "name", "avatar"};
    }
}

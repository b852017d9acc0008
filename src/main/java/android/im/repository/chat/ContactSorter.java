/*
 * Gives each contact letter-level pinyin data derived from its nickname, then sorts the list in
 * place and returns that same list; ChatRepository uses it to order class contact lists. The
 * pinyin library is initialized from the LocalDatabaseHolder config on every call.
 */
package android.im.repository.chat;

import android.content.Context;
import android.im.repository.domain.BaseContact;
import android.im.repository.provider.LocalDatabaseHolder;
import android.text.TextUtils;

import com.github.promeg.pinyinhelper.Pinyin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class ContactSorter {

    /**
     * 转换成拼音并排序
     * */
    public static List<BaseContact> sortContacts(Context context, List<BaseContact> entities) {
        // The holder's database is passed to Pinyin.init before any nickname is converted.
        Pinyin.Config database = LocalDatabaseHolder.getInstance(context).getDatabase();
        Pinyin.init(database);

        if (entities != null && !entities.isEmpty()) {
            for (BaseContact contact : entities) {
                String nickName = contact.nickName;

                // Contacts with an empty nickname are skipped and keep whatever pinyin fields they
                // already had, which the comparator then uses as they are.
                if (!TextUtils.isEmpty(nickName)) {
                    // With an empty separator the converted text runs together, and each character
                    // becomes its own list element; for example, a result of "LI" yields the list
                    // ["L", "I"].
                    String spell = Pinyin.toPinyin(nickName, "");
                    List<String> pinyins = new ArrayList<>();

                    if (!TextUtils.isEmpty(spell)) {
                        char[] chars = spell.toCharArray();
                        for (char c : chars) {
                            pinyins.add(String.valueOf(c));
                        }
                    }

                    contact.namePinyins = pinyins;
                    // Reset to empty first, so a nickname that yields no pinyin leaves an empty
                    // initial rather than an old one; otherwise the initial is the first letter,
                    // upper-cased in the default locale.
                    contact.namePinyinFirstSpell = "";
                    if (!pinyins.isEmpty()) {
                        String pinyin = pinyins.get(0);
                        if (!TextUtils.isEmpty(pinyin)) {
                            contact.namePinyinFirstSpell = pinyin.substring(0,1).toUpperCase(Locale.getDefault());
                        }
                    }
                }
            }

            Collections.sort(entities, new Comparator<BaseContact>() {
                @Override
                public int compare(BaseContact o1, BaseContact o2) {
                    // Contacts without pinyin letters sort after those that have them, and compare
                    // equal to each other.
                    if (o1.namePinyins == null || o1.namePinyins.isEmpty()) {
                        return o2.namePinyins == null || o2.namePinyins.isEmpty() ? 0 : 1;
                    }

                    if (o2.namePinyins == null || o2.namePinyins.isEmpty()) {
                        return -1;
                    }

                    int n = Math.min(o1.namePinyins.size(), o2.namePinyins.size());
                    for (int i = 0; i < n; ++i) {
                        String s1 = o1.namePinyins.get(i);
                        String s2 = o2.namePinyins.get(i);

                        if (TextUtils.isEmpty(s1)) {
                            return 1;
                        }

                        if (TextUtils.isEmpty(s2)) {
                            return -1;
                        }

                        // Letters are compared pairwise, ignoring case, and the first difference
                        // decides the order.
                        int result = s1.compareToIgnoreCase(s2);
                        if (result != 0) {
                            return result;
                        }
                    }
                    // Lists that match over their common length and have the same size compare
                    // equal, so the stable Collections.sort keeps their input order.
                    if (o1.namePinyins.size() == o2.namePinyins.size()) {
                        return 0;
                    }
                    if (o1.namePinyins.size() == n) {
                        return 1;
                    }
                    if (o2.namePinyins.size() == n) {
                        return -1;
                    }
                    return 0;
                }
            });
        }

        return entities;
    }
}

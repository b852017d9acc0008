/*
 * Callbacks that contact list rows call to select an organization or sub-organization, load an
 * avatar with a fallback drawable, open a URL or open a chat.
 */
package android.im.contact.ui;

import android.im.repository.domain.FatherOrgs;
import android.widget.ImageView;

import java.util.List;

public interface ContactActionListener {
    void onOrgSelected(FatherOrgs organization);

    void onSubOrgSelected(List<FatherOrgs> orgList, FatherOrgs selectedOrg);

    void loadAvatar(ImageView view, String url, int defResId);

    void openUrl(String url, String params);

    void openChat(String groupChatUrl);
}

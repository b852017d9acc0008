/*
 * Builds a fixed two-entry list of notification options from string resources, type 1 first and
 * type 2 second, and maps a notification type back to its position in that list. Each create call
 * makes a new instance that fills its list once in the constructor.
 */
package com.pridano.edu.admin.attendance;

import android.content.Context;

import com.pridano.edu.admin.R;

import java.util.ArrayList;
import java.util.List;

public class AccessTitles {
    private Context context;
    private final List<NotifyOption> list = new ArrayList<>();

    private AccessTitles(Context context){
        this.context = context.getApplicationContext();
        clear();
        loadTitles();
    }

    private void loadTitles(){
        list.add(new NotifyOption(1, context.getString(R.string.access_title_mine)));
        list.add(new NotifyOption(2, context.getString(R.string.access_title_other)));
    }

    public List<NotifyOption> getTitles(){
        return list;
    }

    /**
     * Returns the position of the first option with a matching type, or 0 when none matches; for
     * example, type 5 selects the first entry, the same as type 1.
     */
    public int indexOfNotifyType(int notifyType){
        if(!isEmpty()){
            int size = getSize();
            for(int i=0;i<size;i++){
                if(list.get(i).getNotifyType() == notifyType)
                    return i;
            }
        }
        return 0;
    }


    private int getSize(){
        return list.size();
    }

    private void clear(){
        if(!isEmpty())
            list.clear();
    }

    private boolean isEmpty(){
        return list.isEmpty();
    }

    public static AccessTitles create(Context context){
        return new AccessTitles(context);
    }
}

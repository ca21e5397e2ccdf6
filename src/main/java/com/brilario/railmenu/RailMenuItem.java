/*
 * One entry of the rail menu, holding a type, a title and a current flag. For the fixed types,
 * onClick starts the matching activity. Board entries use the RailMenuBoardItem subclass, which
 * sets its own title and click handling. Two items are equal when their titles are equal.
 */
package com.brilario.railmenu;

import android.content.Context;
import android.content.Intent;

import com.brilario.R;
import com.brilario.TSActivityPageInfo;

public class RailMenuItem {
    /**
     * Each type carries the string resource of its label. BOARD's 0 is never looked up, because
     * board titles come from setTitle.
     */
    enum RailMenuType {
        MY_STREAM(R.string.railmenuStream),
        LIBRARY(R.string.railmenuLibrary),
        PROGRESS(R.string.railmenuProgress),
        BOARD(0),
        NONE(-1);

        int mStringId;

        RailMenuType(int stringId) {
            mStringId = stringId;
        }

        int getStringId() {
            return mStringId;
        }
    }

    /**
     * Package-private so RailMenuBoardItem can set it directly.
     */
    boolean isCurrent = false;
    private RailMenuType type;

    private String title;

    RailMenuItem(RailMenuType menuType, Context context) {
        this.type = menuType;
        // Only BOARD skips this lookup. Every other type resolves its label from its string id
        // here.
        if (type != RailMenuType.BOARD) {
            this.title = context.getString(this.type.getStringId());
        }
    }

    public void onClick(Context context) {
        switch (type) {
            case MY_STREAM:
                startActivityByActivityPageInfo(context, TSActivityPageInfo.STREAM);
                break;
            case LIBRARY:
                startActivityByActivityPageInfo(context, TSActivityPageInfo.LIBRARY);
                break;
            case PROGRESS:
                startActivityByActivityPageInfo(context, TSActivityPageInfo.PROGRESS);
                break;
            case BOARD:
            case NONE:
                break;
        }

        // Set for every type, including BOARD and NONE, after any activity start has been
        // requested.
        isCurrent = true;
    }

    private void startActivityByActivityPageInfo(Context context, TSActivityPageInfo activityPageInfo) {
        Intent intent = new Intent(context, activityPageInfo.getActivityClass());
        context.startActivity(intent);
    }

    public RailMenuType getType() {
        return type;
    }

    public void setType(RailMenuType type) {
        this.type = type;
    }

    public boolean isCurrent() {
        return isCurrent;
    }

    public void setCurrent(boolean isCurrent) {
        this.isCurrent = isCurrent;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof RailMenuItem) {
            // Compares titles only, so items of different types that share a title count as equal
            // in list operations such as removeAll.
            return this.getTitle().equals(((RailMenuItem) obj).getTitle());
        }
        return super.equals(obj);
    }
}

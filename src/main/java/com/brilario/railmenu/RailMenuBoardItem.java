/*
 * A rail menu entry for one community board, identified by a codename. Clicking it opens the
 * community screen for that board.
 */
package com.brilario.railmenu;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.brilario.IActivityPageInfo;
import com.brilario.TSActivityPageInfo;
import com.brilario.community.models.CommunityManager;

public class RailMenuBoardItem extends RailMenuItem {
    String codename;

    public RailMenuBoardItem(String codename, Context context) {
        // Passing BOARD makes the base constructor skip the string lookup, so the title has to be
        // set afterwards with setTitle.
        super(RailMenuType.BOARD, context);
        this.codename = codename;
    }

    public String getCodename() {
        return codename;
    }

    public void setCodename(String codename) {
        this.codename = codename;
    }

    @Override
    public void onClick(@NonNull Context context) {
        // Throws IllegalStateException when the context is not an IActivityPageInfo page.
        Preconditions.checkState(context instanceof IActivityPageInfo, "context is not IActivityPageInfo!");
        IActivityPageInfo activityPageInfo = Preconditions.checkNotNull((IActivityPageInfo) context);
        // Navigation is skipped only when this board is already the current board and the caller
        // is the COMMUNITY page itself. In that case isCurrent is left unchanged.
        if (CommunityManager.currentBoard == null || !CommunityManager.currentBoard.getCodename().equals(codename) ||
                activityPageInfo.getActivityPageInfo() != TSActivityPageInfo.COMMUNITY) {
            Intent intent = new Intent(context, TSActivityPageInfo.COMMUNITY.getActivityClass());
            intent.putExtra("codename", codename);
            context.startActivity(intent);
            this.isCurrent = true;
        }
    }
}

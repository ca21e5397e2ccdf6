package com.brilario.data.library.source.dao;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class InsertProceduresTask implements Callable<Void> {
  public final List items;

  public final ProcedureDaoImpl dao;

  public InsertProceduresTask(ProcedureDaoImpl dao, ArrayList items) {
    this.dao = dao;
    this.items = items;
  }

  @Override
  public Void call() throws Exception {
    // endTransaction() sits in finally, so it follows every beginTransaction(), whether setTransactionSuccessful() was reached or the insert threw.
    dao.getDatabase().beginTransaction();
    try {
      dao.get__insertionAdapterOfProcedure().insert(items);
      dao.getDatabase().setTransactionSuccessful();
      return null;
    } finally {
      dao.getDatabase().endTransaction();
    }
  }
}

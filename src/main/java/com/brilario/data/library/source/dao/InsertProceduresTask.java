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
    // f() sits in finally, so it follows every c(), whether r() was reached or the insert threw.
    dao.__db.beginTransaction();
    try {
      dao.insertAdapter.insert(items);
      dao.__db.setTransactionSuccessful();
      return null;
    } finally {
      dao.__db.endTransaction();
    }
  }
}

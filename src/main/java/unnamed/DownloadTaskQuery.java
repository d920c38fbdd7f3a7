/*
 * Runs one operation per map call, chosen by the final kind byte, the only state an instance
 * holds. Kinds 0, 2, 3, 4, 6 and 7 turn plain values into strings, booleans or toasts. Kinds 10 to
 * 28 and the default cast the input to a connection, prepare one SQL statement, step it, copy
 * columns into row objects and close the statement in a finally block. Queries on
 * device_download_task treat statuses 0, 1, 2 and 4 as one active group and read hiddenFromManager
 * = 0 as visible. Failures leave map unwrapped.
 */
package unnamed;

import com.lornenex.ucam.device.database.entity.DashcamConnectInfoEntity;
import com.lornenex.ucam.device.database.entity.DeviceDownloadTaskEntity;
import com.lornenex.ucam.device.model.DashcamConnectInfo;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.CoroutineContext;

/**
 * One Mapper whose behaviour is chosen by kind. Each value from 0 to 28 runs one operation in
 * call() (kinds 1 and 5, library copies, are in DownloadTaskQueryLibraryParts.java), and any other
 * value runs the default update. The database kinds take a androidx.sqlite.SQLiteConnection as
 * input. Kinds 8 and 9 take a ConnectInfoRequest and run kinds 10 and 11 inside their own blocking
 * transaction.
 */
public final class DownloadTaskQuery implements Mapper {
   // selects which operation call() performs
   public final byte kind;

   /**
    * Stores kind as given with no range check, so any byte without its own case in map, negative
    * values included, runs the default UPDATE.
    */
   public DownloadTaskQuery(byte kind) {
      this.kind = kind;
   }

   // always builds the mapper that loads the latest connection info
   public DownloadTaskQuery(ConnectInfoStore store) {
      this.kind = 8;
   }

   /**
    * The result type depends on kind: String, Unit, Boolean, Integer, Long, a List, an entity, a
    * DashcamConnectInfo or null, so each caller must cast to the type its kind yields.
    */
   @Override
   public final Object map(Object input) {
      // Wrapping the whole switch lets queryNextQueuedTask declare Exception while map declares
      // nothing; the catch passes any Throwable on through rethrow without wrapping it.
      try {
         switch (this.kind) {
            case 0 -> {
               KeyValueFlag item = (KeyValueFlag)input;
               String key = item.stableId;
               boolean value = item.granted;
               // Builds key=value, e.g. stableId cam with granted true gives cam=true; a null
               // stableId makes the StringBuilder constructor throw a NullPointerException.
               return new StringBuilder(key).append("=").append(value).toString();
            }
            case 2 -> {
               Integer id = (Integer)input;
               // A null or 0 id shows nothing; any other value goes to ToastUtils.showShort, and
               // Unit comes back in every case.
               if (id != null && id.intValue() != 0) {
                  com.blankj.utilcode.util.ToastUtils.showShort(id);
               }
               return kotlin.Unit.INSTANCE;
            }
            case 3 -> {
               String msg = (String)input;
               // Null, and any text StringUtils.isBlank accepts, skip the toast; Unit is returned
               // whether or not a toast was shown.
               if (msg != null && !StringUtils.isBlank(msg)) {
                  com.blankj.utilcode.util.ToastUtils.showShort(msg);
               }
               return kotlin.Unit.INSTANCE;
            }
            case 4 -> {
               Integer id = (Integer)input;
               // Same rule as kind 2: an id of null or 0 is skipped and the result is Unit.
               if (id != null && id.intValue() != 0) {
                  com.blankj.utilcode.util.ToastUtils.showShort(id);
               }
               return kotlin.Unit.INSTANCE;
            }
            case 6 -> {
               kotlin.text.MatchResult it = (kotlin.text.MatchResult)input;
               // Takes capture group 1, not the whole match at index 0, so the regex behind the
               // match needs at least one group or get(1) throws IndexOutOfBoundsException; the
               // trimmed value is turned into a String.
               return StringUtils.trim(it.getGroupValues().get(1)).toString();
            }
            case 7 -> {
               String it = (String)input;
               // True for any non-empty string, spaces included: "" gives false and " " gives
               // true; a null input throws NullPointerException.
               return it.length() > 0;
            }
            case 8 -> {
               ConnectInfoRequest params = (ConnectInfoRequest)input;
               // Reads the newest connection row by running a new kind-10 instance inside a
               // blocking transaction on params.database; the cast gives null when kind 10 finds
               // no row.
               DashcamConnectInfoEntity entity = (DashcamConnectInfoEntity)TransactionHelper.runBlockingTransaction(params.database, true, false, new DownloadTaskQuery((byte)10));
               if (entity != null) {
                  // firstNoticeAcked from the entity is not carried over; the last argument is
                  // fixed at 0.
                  DashcamConnectInfo info = new DashcamConnectInfo(
                     entity.getSsid(),
                     entity.getMac(),
                     entity.getPassword(),
                     entity.isSelected(),
                     entity.getCreateTime(),
                     entity.getLatestConnectTime(),
                     entity.getModel(),
                     entity.getBleMac(),
                     0,
                     null,
                     false
                  );
                  return info;
               }
               else {
                  // An empty table yields null rather than an empty object, so callers must check
                  // for it.
                  return null;
               }
            }
            case 9 -> {
               ConnectInfoRequest params = (ConnectInfoRequest)input;
               // Loads every connection row through a kind-11 instance in its own blocking
               // transaction and keeps only the count.
               Object connections = TransactionHelper.runBlockingTransaction(params.database, true, false, new DownloadTaskQuery((byte)11));
               // Kind 11 always returns a list, empty for an empty table, so the size is 0 there;
               // e.g. three saved rows give 3.
               return ((List)connections).size();
            }
            case 10 -> {
               androidx.sqlite.SQLiteConnection _connection = (androidx.sqlite.SQLiteConnection)input;
               // Newest latestConnectTime wins; among equal times the database picks which row
               // comes first.
               String _sql = "SELECT * FROM dashcam_connect_info ORDER BY latestConnectTime DESC LIMIT 1";
               // The statement is closed in the finally block below, so it is released even when a
               // column lookup or a read throws.
               androidx.sqlite.SQLiteStatement _stmt = _connection.prepare(_sql);

               try {
                  // Column positions are looked up by name because SELECT * leaves their order to
                  // the table; a missing column throws before any row is read.
                  int _columnIndexOfSsid = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ssid");
                  int _columnIndexOfMac = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mac");
                  int _columnIndexOfPassword = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "password");
                  int _columnIndexOfIsSelected = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isSelected");
                  int _columnIndexOfCreateTime = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createTime");
                  int _columnIndexOfLatestConnectTime = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "latestConnectTime");
                  int _columnIndexOfModel = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "model");
                  int _columnIndexOfBleMac = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bleMac");
                  int _columnIndexOfFirstNoticeAcked = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "firstNoticeAcked");
                  DashcamConnectInfoEntity latest = null;
                  // Steps only once, matching LIMIT 1; with no rows step returns false and latest
                  // stays null.
                  if (_stmt.step()) {
                     // ssid, password and bleMac are read without a null check, unlike mac and
                     // model, so every row is expected to hold values in those columns.
                     String _tmpSsid = _stmt.getText(_columnIndexOfSsid);
                     String _tmpMac;
                     if (_stmt.isNull(_columnIndexOfMac)) {
                        _tmpMac = null;
                     } else {
                        _tmpMac = _stmt.getText(_columnIndexOfMac);
                     }

                     String _tmpPassword = _stmt.getText(_columnIndexOfPassword);
                     // Any non-zero stored value reads as true, e.g. 1 or 2; 0 reads as false.
                     boolean _tmpIsSelected = (int)_stmt.getLong(_columnIndexOfIsSelected) != 0;
                     long _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime);
                     long _tmpLatestConnectTime = _stmt.getLong(_columnIndexOfLatestConnectTime);
                     String _tmpModel;
                     if (_stmt.isNull(_columnIndexOfModel)) {
                        _tmpModel = null;
                     } else {
                        _tmpModel = _stmt.getText(_columnIndexOfModel);
                     }

                     String _tmpBleMac = _stmt.getText(_columnIndexOfBleMac);
                     boolean _tmpFirstNoticeAcked = (int)_stmt.getLong(_columnIndexOfFirstNoticeAcked) != 0;
                     latest = new DashcamConnectInfoEntity(
                        _tmpSsid,
                        _tmpMac,
                        _tmpPassword,
                        _tmpIsSelected,
                        _tmpCreateTime,
                        _tmpLatestConnectTime,
                        _tmpModel,
                        _tmpBleMac,
                        _tmpFirstNoticeAcked
                     );
                  }

                  // Returns the single entity or null; the finally block closes the statement
                  // after this value is fixed.
                  return latest;
               } finally {
                  _stmt.close();
               }
            }
            case 11 -> {
               androidx.sqlite.SQLiteConnection _connection = (androidx.sqlite.SQLiteConnection)input;
               // Rows come back newest createTime first; an empty table gives an empty list.
               String _sql = "SELECT * FROM dashcam_connect_info ORDER BY createTime DESC";
               androidx.sqlite.SQLiteStatement _stmt = _connection.prepare(_sql);

               Object result;
               try {
                  int _columnIndexOfSsid = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "ssid");
                  int _columnIndexOfMac = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mac");
                  int _columnIndexOfPassword = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "password");
                  int _columnIndexOfIsSelected = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isSelected");
                  int _columnIndexOfCreateTime = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createTime");
                  int _columnIndexOfLatestConnectTime = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "latestConnectTime");
                  int _columnIndexOfModel = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "model");
                  int _columnIndexOfBleMac = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bleMac");
                  int _columnIndexOfFirstNoticeAcked = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "firstNoticeAcked");
                  ArrayList _result = new ArrayList();

                  // Each step moves to the next row and returns false after the last one, so the
                  // loop builds one entity per row in the query's order.
                  while (_stmt.step()) {
                     String _tmpSsid = _stmt.getText(_columnIndexOfSsid);
                     String _tmpMac;
                     if (_stmt.isNull(_columnIndexOfMac)) {
                        _tmpMac = null;
                     } else {
                        _tmpMac = _stmt.getText(_columnIndexOfMac);
                     }

                     String _tmpPassword = _stmt.getText(_columnIndexOfPassword);
                     boolean _tmpIsSelected = (int)_stmt.getLong(_columnIndexOfIsSelected) != 0;
                     long _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime);
                     long _tmpLatestConnectTime = _stmt.getLong(_columnIndexOfLatestConnectTime);
                     String _tmpModel;
                     if (_stmt.isNull(_columnIndexOfModel)) {
                        _tmpModel = null;
                     } else {
                        _tmpModel = _stmt.getText(_columnIndexOfModel);
                     }

                     String _tmpBleMac = _stmt.getText(_columnIndexOfBleMac);
                     boolean _tmpFirstNoticeAcked = (int)_stmt.getLong(_columnIndexOfFirstNoticeAcked) != 0;
                     DashcamConnectInfoEntity entity = new DashcamConnectInfoEntity(
                        _tmpSsid,
                        _tmpMac,
                        _tmpPassword,
                        _tmpIsSelected,
                        _tmpCreateTime,
                        _tmpLatestConnectTime,
                        _tmpModel,
                        _tmpBleMac,
                        _tmpFirstNoticeAcked
                     );
                     _result.add(entity);
                  }

                  result = _result;
               } finally {
                  _stmt.close();
               }

               // The unchecked cast only names the element type; the list holds exactly the
               // entities built in the loop.
               return (List<DashcamConnectInfoEntity>)result;
            }
            case 12 -> {
               androidx.sqlite.SQLiteConnection _connection = (androidx.sqlite.SQLiteConnection)input;
               // Moves visible rows from status 1 to status 4 and resets speedText to NULL and
               // showVerifying to 0 in the same statement; hidden rows and other statuses stay
               // untouched.
               String _sql = "\n        UPDATE device_download_task\n        SET status = 4, speedText = NULL, showVerifying = 0\n        WHERE status = 1 AND hiddenFromManager = 0\n        ";
               androidx.sqlite.SQLiteStatement _stmt = _connection.prepare(_sql);

               int changes;
               try {
                  // An UPDATE returns no rows, so one step runs it to completion; the changed-row
                  // count is read afterwards on the same connection so that it covers this UPDATE.
                  _stmt.step();
                  changes = androidx.room.util.SQLiteConnectionUtil.getTotalChangedRows(_connection);
               } finally {
                  _stmt.close();
               }

               // E.g. two visible rows at status 1 plus one hidden status-1 row give 2.
               return changes;
            }
            case 13 -> {
               androidx.sqlite.SQLiteConnection _connection = (androidx.sqlite.SQLiteConnection)input;
               // Returns visible rows with status 0, 1, 2 or 4 by ascending queueOrder. Values
               // below are read by position, so this column order must match indexes 0 to 11.
               // Adding or moving a column here means renumbering every getText and getLong call.
               String _sql = "\n        SELECT recordId, remoteFPath, displayName, isVideo, expectedSizeBytes,\n               queueOrder, status, progressPercent, bytesReceivedTotal, speedText,\n               showVerifying, errorMessage\n        FROM device_download_task\n        WHERE status IN (0, 1, 2, 4) AND hiddenFromManager = 0\n        ORDER BY queueOrder ASC\n        ";
               // Selects only twelve named columns, so this query yields DownloadRow values rather
               // than full entities.
               androidx.sqlite.SQLiteStatement _stmt = _connection.prepare(_sql);

               Object result;
               try {
                  ArrayList _result = new ArrayList();

                  // One DownloadRow is added per row, keeping the ascending queueOrder of the
                  // query.
                  while (_stmt.step()) {
                     String _tmpRecordId = _stmt.getText(0);
                     String _tmpRemoteFPath;
                     // Only the nullable columns (remoteFPath, expectedSizeBytes, speedText,
                     // errorMessage) are checked with isNull; the rest are read directly.
                     if (_stmt.isNull(1)) {
                        _tmpRemoteFPath = null;
                     } else {
                        _tmpRemoteFPath = _stmt.getText(1);
                     }

                     String _tmpDisplayName = _stmt.getText(2);
                     // Index 3 is isVideo; any non-zero value means true.
                     boolean _tmpIsVideo = (int)_stmt.getLong(3) != 0;
                     Long _tmpExpectedSizeBytes;
                     if (_stmt.isNull(4)) {
                        _tmpExpectedSizeBytes = null;
                     } else {
                        // expectedSizeBytes keeps NULL as a null Long, so an unknown size stays
                        // distinct from a size of 0.
                        _tmpExpectedSizeBytes = _stmt.getLong(4);
                     }

                     long _tmpQueueOrder = _stmt.getLong(5);
                     // status and progressPercent are narrowed from long to int, while queueOrder
                     // and bytesReceivedTotal stay long.
                     int _tmpStatus = (int)_stmt.getLong(6);
                     int _tmpProgressPercent = (int)_stmt.getLong(7);
                     long _tmpBytesReceivedTotal = _stmt.getLong(8);
                     String _tmpSpeedText;
                     if (_stmt.isNull(9)) {
                        _tmpSpeedText = null;
                     } else {
                        _tmpSpeedText = _stmt.getText(9);
                     }

                     boolean _tmpShowVerifying = (int)_stmt.getLong(10) != 0;
                     String _tmpErrorMessage;
                     if (_stmt.isNull(11)) {
                        _tmpErrorMessage = null;
                     } else {
                        _tmpErrorMessage = _stmt.getText(11);
                     }

                     // Arguments follow the SELECT order, so a change to DownloadRow must be
                     // matched both here and in the column list of the query.
                     DownloadRow row = new DownloadRow(
                        _tmpRecordId,
                        _tmpRemoteFPath,
                        _tmpDisplayName,
                        _tmpIsVideo,
                        _tmpExpectedSizeBytes,
                        _tmpQueueOrder,
                        _tmpStatus,
                        _tmpProgressPercent,
                        _tmpBytesReceivedTotal,
                        _tmpSpeedText,
                        _tmpShowVerifying,
                        _tmpErrorMessage
                     );
                     _result.add(row);
                  }

                  result = _result;
               } finally {
                  _stmt.close();
               }

               // An empty result set gives an empty list, not null.
               return (List<DownloadRow>)result;
            }
            case 14 -> {
               androidx.sqlite.SQLiteConnection _connection = (androidx.sqlite.SQLiteConnection)input;
               // Counts visible rows with status 0, 1, 2 or 4, the same set kind 13 lists, so on
               // unchanged data the count equals that list's size.
               String _sql = "\n        SELECT COUNT(*) FROM device_download_task\n        WHERE hiddenFromManager = 0 AND status IN (0, 1, 2, 4)\n        ";
               androidx.sqlite.SQLiteStatement _stmt = _connection.prepare(_sql);

               int _result;
               try {
                  // COUNT(*) returns one row even when nothing matches, so an empty set reads as
                  // 0; the else branch only covers a step that finds no row at all.
                  if (_stmt.step()) {
                     _result = (int)_stmt.getLong(0);
                  } else {
                     _result = 0;
                  }
               } finally {
                  _stmt.close();
               }

               return _result;
            }
            case 15 -> {
               androidx.sqlite.SQLiteConnection _connection = (androidx.sqlite.SQLiteConnection)input;
               // Unlike kinds 13, 14 and 20, this has no hiddenFromManager filter, so it returns
               // every row with status 0, 1, 2 or 4, hidden ones included.
               String _sql = "\n        SELECT * FROM device_download_task\n        WHERE status IN (0, 1, 2, 4)\n        ";
               androidx.sqlite.SQLiteStatement _stmt = _connection.prepare(_sql);

               Object result;
               try {
                  // Eighteen columns are looked up by name; each must exist in the table or
                  // getColumnIndexOrThrow fails before the loop starts.
                  int _columnIndexOfRecordId = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "recordId");
                  int _columnIndexOfRemoteHttpUrl = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remoteHttpUrl");
                  int _columnIndexOfRemoteFPath = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remoteFPath");
                  int _columnIndexOfDisplayName = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "displayName");
                  int _columnIndexOfIsVideo = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isVideo");
                  int _columnIndexOfExpectedSizeBytes = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "expectedSizeBytes");
                  int _columnIndexOfQueueOrder = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "queueOrder");
                  int _columnIndexOfStatus = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
                  int _columnIndexOfProgressPercent = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "progressPercent");
                  int _columnIndexOfBytesReceivedTotal = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bytesReceivedTotal");
                  int _columnIndexOfSpeedText = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "speedText");
                  int _columnIndexOfShowVerifying = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "showVerifying");
                  int _columnIndexOfErrorMessage = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "errorMessage");
                  int _columnIndexOfTempCacheFilePath = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tempCacheFilePath");
                  int _columnIndexOfFinalPrivateFilePath = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "finalPrivateFilePath");
                  int _columnIndexOfCreatedAtMillis = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createdAtMillis");
                  int _columnIndexOfCompletedAtMillis = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "completedAtMillis");
                  int _columnIndexOfHiddenFromManager = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hiddenFromManager");
                  // With no ORDER BY in the query, the list keeps whatever order the database
                  // returns rows in.
                  ArrayList _result = new ArrayList();

                  while (_stmt.step()) {
                     String _tmpRecordId = _stmt.getText(_columnIndexOfRecordId);
                     // recordId, remoteHttpUrl and displayName are read without a null check,
                     // so they are expected to be non-null in every row.
                     String _tmpRemoteHttpUrl = _stmt.getText(_columnIndexOfRemoteHttpUrl);
                     String _tmpRemoteFPath;
                     if (_stmt.isNull(_columnIndexOfRemoteFPath)) {
                        _tmpRemoteFPath = null;
                     } else {
                        _tmpRemoteFPath = _stmt.getText(_columnIndexOfRemoteFPath);
                     }

                     String _tmpDisplayName = _stmt.getText(_columnIndexOfDisplayName);
                     boolean _tmpIsVideo = (int)_stmt.getLong(_columnIndexOfIsVideo) != 0;
                     Long _tmpExpectedSizeBytes;
                     if (_stmt.isNull(_columnIndexOfExpectedSizeBytes)) {
                        _tmpExpectedSizeBytes = null;
                     } else {
                        _tmpExpectedSizeBytes = _stmt.getLong(_columnIndexOfExpectedSizeBytes);
                     }

                     // queueOrder is kept as a long; kinds 18 and 21 compute its minimum and
                     // maximum over the same table.
                     long _tmpQueueOrder = _stmt.getLong(_columnIndexOfQueueOrder);
                     int _tmpStatus = (int)_stmt.getLong(_columnIndexOfStatus);
                     int _tmpProgressPercent = (int)_stmt.getLong(_columnIndexOfProgressPercent);
                     long _tmpBytesReceivedTotal = _stmt.getLong(_columnIndexOfBytesReceivedTotal);
                     String _tmpSpeedText;
                     if (_stmt.isNull(_columnIndexOfSpeedText)) {
                        _tmpSpeedText = null;
                     } else {
                        _tmpSpeedText = _stmt.getText(_columnIndexOfSpeedText);
                     }

                     boolean _tmpShowVerifying = (int)_stmt.getLong(_columnIndexOfShowVerifying) != 0;
                     String _tmpErrorMessage;
                     if (_stmt.isNull(_columnIndexOfErrorMessage)) {
                        _tmpErrorMessage = null;
                     } else {
                        _tmpErrorMessage = _stmt.getText(_columnIndexOfErrorMessage);
                     }

                     // The temporary and final file paths may each be NULL and then become null
                     // strings.
                     String _tmpTempCacheFilePath;
                     if (_stmt.isNull(_columnIndexOfTempCacheFilePath)) {
                        _tmpTempCacheFilePath = null;
                     } else {
                        _tmpTempCacheFilePath = _stmt.getText(_columnIndexOfTempCacheFilePath);
                     }

                     String _tmpFinalPrivateFilePath;
                     if (_stmt.isNull(_columnIndexOfFinalPrivateFilePath)) {
                        _tmpFinalPrivateFilePath = null;
                     } else {
                        _tmpFinalPrivateFilePath = _stmt.getText(_columnIndexOfFinalPrivateFilePath);
                     }

                     // createdAtMillis is read as a plain long, while completedAtMillis below
                     // may be NULL and becomes a null Long.
                     long _tmpCreatedAtMillis = _stmt.getLong(_columnIndexOfCreatedAtMillis);
                     Long _tmpCompletedAtMillis;
                     if (_stmt.isNull(_columnIndexOfCompletedAtMillis)) {
                        _tmpCompletedAtMillis = null;
                     } else {
                        _tmpCompletedAtMillis = _stmt.getLong(_columnIndexOfCompletedAtMillis);
                     }

                     // hiddenFromManager is decoded as well, since this query also returns hidden
                     // rows and callers can tell them apart by this flag.
                     boolean _tmpHiddenFromManager = (int)_stmt.getLong(_columnIndexOfHiddenFromManager) != 0;
                     // Eighteen arguments in the order of the column lookups above; two columns of
                     // the same type, such as the two path strings, would still compile if
                     // swapped, so order must be kept by hand.
                     DeviceDownloadTaskEntity entity = new DeviceDownloadTaskEntity(
                        _tmpRecordId,
                        _tmpRemoteHttpUrl,
                        _tmpRemoteFPath,
                        _tmpDisplayName,
                        _tmpIsVideo,
                        _tmpExpectedSizeBytes,
                        _tmpQueueOrder,
                        _tmpStatus,
                        _tmpProgressPercent,
                        _tmpBytesReceivedTotal,
                        _tmpSpeedText,
                        _tmpShowVerifying,
                        _tmpErrorMessage,
                        _tmpTempCacheFilePath,
                        _tmpFinalPrivateFilePath,
                        _tmpCreatedAtMillis,
                        _tmpCompletedAtMillis,
                        _tmpHiddenFromManager
                     );
                     _result.add(entity);
                  }

                  result = _result;
               } finally {
                  _stmt.close();
               }

               // Every matching row is returned, with no limit on the list size.
               return (List<DeviceDownloadTaskEntity>)result;
            }
            case 16 -> {
               androidx.sqlite.SQLiteConnection _connection = (androidx.sqlite.SQLiteConnection)input;
               // Hides every row with status 3. The rows stay in the table and only drop out of
               // queries that filter on hiddenFromManager = 0.
               String _sql = "\n        UPDATE device_download_task SET hiddenFromManager = 1\n        WHERE status = 3\n        ";
               androidx.sqlite.SQLiteStatement _stmt = _connection.prepare(_sql);

               int changes;
               try {
                  _stmt.step();
                  // Counts every status-3 row the UPDATE matched, rows already hidden included,
                  // since the WHERE does not check hiddenFromManager; e.g. five finished rows give
                  // 5.
                  changes = androidx.room.util.SQLiteConnectionUtil.getTotalChangedRows(_connection);
               } finally {
                  _stmt.close();
               }

               return changes;
            }
            case 17 -> {
               androidx.sqlite.SQLiteConnection _connection = (androidx.sqlite.SQLiteConnection)input;
               // Deletes active rows with status 0, 1, 2 or 4, hidden ones too; status-3 rows stay
               // in the table.
               String _sql = "\n        DELETE FROM device_download_task\n        WHERE status IN (0, 1, 2, 4)\n        ";
               androidx.sqlite.SQLiteStatement _stmt = _connection.prepare(_sql);

               int changes;
               try {
                  _stmt.step();
                  // Returns the number of deleted rows, 0 when no row matched.
                  changes = androidx.room.util.SQLiteConnectionUtil.getTotalChangedRows(_connection);
               } finally {
                  _stmt.close();
               }

               return changes;
            }
            case 18 -> {
               androidx.sqlite.SQLiteConnection _connection = (androidx.sqlite.SQLiteConnection)input;
               // COALESCE turns the NULL that MIN gives over no rows into 0, so 0 comes back both
               // for an empty queue and for a real minimum of 0. E.g. queueOrder values 5 and 7
               // give 5; no matching rows give 0.
               String _sql = "\n        SELECT COALESCE(MIN(queueOrder), 0) FROM device_download_task\n        WHERE hiddenFromManager = 0 AND status IN (0, 1, 2, 4)\n        ";
               androidx.sqlite.SQLiteStatement _stmt = _connection.prepare(_sql);

               long minQueueOrder;
               try {
                  if (_stmt.step()) {
                     // Reads the COALESCE result, which is never NULL, so getLong needs no null
                     // check here.
                     minQueueOrder = _stmt.getLong(0);
                  } else {
                     // An aggregate without GROUP BY always yields one row, so this branch is
                     // reached only if step finds none; it also gives 0.
                     minQueueOrder = 0L;
                  }
               } finally {
                  _stmt.close();
               }

               return minQueueOrder;
            }
            case 19 -> {
               androidx.sqlite.SQLiteConnection _connection = (androidx.sqlite.SQLiteConnection)input;
               // Puts visible status-1 rows back to status 0 and clears speedText and
               // showVerifying, where kind 12 sets status 4 for the same rows.
               String _sql = "\n        UPDATE device_download_task\n        SET status = 0, speedText = NULL, showVerifying = 0\n        WHERE hiddenFromManager = 0 AND status = 1\n        ";
               androidx.sqlite.SQLiteStatement _stmt = _connection.prepare(_sql);

               int changes;
               try {
                  // One step runs the UPDATE, and the count read right after covers the rows it
                  // changed.
                  _stmt.step();
                  changes = androidx.room.util.SQLiteConnectionUtil.getTotalChangedRows(_connection);
               } finally {
                  _stmt.close();
               }

               return changes;
            }
            case 20 -> {
               androidx.sqlite.SQLiteConnection _connection = (androidx.sqlite.SQLiteConnection)input;
               // Fetches only the four columns needed for progress, read below by positions 0 to
               // 3; with no ORDER BY the row order is not fixed.
               String _sql = "\n        SELECT recordId, status, progressPercent, showVerifying\n        FROM device_download_task\n        WHERE status IN (0, 1, 2, 4) AND hiddenFromManager = 0\n        ";
               androidx.sqlite.SQLiteStatement _stmt = _connection.prepare(_sql);

               Object result;
               try {
                  ArrayList _result = new ArrayList();

                  while (_stmt.step()) {
                     String _tmpRecordId = _stmt.getText(0);
                     int _tmpStatus = (int)_stmt.getLong(1);
                     int _tmpProgressPercent = (int)_stmt.getLong(2);
                     boolean _tmpShowVerifying = (int)_stmt.getLong(3) != 0;
                     // Each DownloadProgressRow takes the four values in SELECT order: recordId,
                     // status, progressPercent, showVerifying.
                     DownloadProgressRow row = new DownloadProgressRow(_tmpRecordId, _tmpStatus, _tmpProgressPercent, _tmpShowVerifying);
                     _result.add(row);
                  }

                  result = _result;
               } finally {
                  _stmt.close();
               }

               return (List<DownloadProgressRow>)result;
            }
            case 21 -> {
               androidx.sqlite.SQLiteConnection _connection = (androidx.sqlite.SQLiteConnection)input;
               // Covers every row, hidden or not and of any status, so finished rows count too;
               // e.g. orders 3 and 9 give 9, and an empty table gives 0.
               String _sql = "SELECT COALESCE(MAX(queueOrder), 0) FROM device_download_task";
               androidx.sqlite.SQLiteStatement _stmt = _connection.prepare(_sql);

               long maxQueueOrder;
               try {
                  // The aggregate row is always present, so the 0L fallback matches what COALESCE
                  // already gives for no rows.
                  if (_stmt.step()) {
                     maxQueueOrder = _stmt.getLong(0);
                  } else {
                     maxQueueOrder = 0L;
                  }
               } finally {
                  _stmt.close();
               }

               return maxQueueOrder;
            }
            case 22 -> {
               androidx.sqlite.SQLiteConnection _connection = (androidx.sqlite.SQLiteConnection)input;
               // Same filter as kind 13, but returns only the recordId strings and in no set
               // order.
               String _sql = "\n        SELECT recordId FROM device_download_task\n        WHERE status IN (0, 1, 2, 4) AND hiddenFromManager = 0\n        ";
               androidx.sqlite.SQLiteStatement _stmt = _connection.prepare(_sql);

               Object result;
               try {
                  ArrayList _result = new ArrayList();

                  while (_stmt.step()) {
                     // Each recordId is read with getText and no null check.
                     String _tmpItem = _stmt.getText(0);
                     _result.add(_tmpItem);
                  }

                  result = _result;
               } finally {
                  _stmt.close();
               }

               return (List<String>)result;
            }
            case 23 -> {
               androidx.sqlite.SQLiteConnection _connection = (androidx.sqlite.SQLiteConnection)input;
               // The inner COALESCE counts unknown sizes as 0 and the outer one covers no rows;
               // e.g. sizes 100, NULL and 50 give 150, and no matching rows give 0.
               String _sql = "\n        SELECT COALESCE(SUM(COALESCE(expectedSizeBytes, 0)), 0)\n        FROM device_download_task\n        WHERE status IN (0, 1, 2, 4) AND hiddenFromManager = 0\n        ";
               androidx.sqlite.SQLiteStatement _stmt = _connection.prepare(_sql);

               long totalBytes;
               try {
                  if (_stmt.step()) {
                     // The total is read as a long, so sums above the int range come back whole.
                     totalBytes = _stmt.getLong(0);
                  } else {
                     totalBytes = 0L;
                  }
               } finally {
                  _stmt.close();
               }

               return totalBytes;
            }
            case 24 -> {
               androidx.sqlite.SQLiteConnection _connection = (androidx.sqlite.SQLiteConnection)input;
               // The status to count is a bound parameter rather than text in the SQL.
               String _sql = "\n        SELECT COUNT(*) FROM device_download_task\n        WHERE hiddenFromManager = 0 AND status = ?\n        ";
               androidx.sqlite.SQLiteStatement _stmt = _connection.prepare(_sql);

               int _result;
               try {
                  int _argIndex = 1;
                  // SQLite parameters start at 1, so index 1 is the single ?; binding 1L makes
                  // this count visible rows with status 1, e.g. two such rows give 2.
                  _stmt.bindLong(_argIndex, 1L);
                  if (_stmt.step()) {
                     _result = (int)_stmt.getLong(0);
                  } else {
                     _result = 0;
                  }
               } finally {
                  _stmt.close();
               }

               return _result;
            }
            case 25 -> {
               androidx.sqlite.SQLiteConnection _connection = (androidx.sqlite.SQLiteConnection)input;
               // Lists visible status-3 rows with the newest completion first; SQLite sorts NULL
               // below any value, so rows without completedAtMillis come last under DESC.
               String _sql = "\n        SELECT * FROM device_download_task\n        WHERE status = 3 AND hiddenFromManager = 0\n        ORDER BY completedAtMillis DESC\n        LIMIT ?\n        ";
               androidx.sqlite.SQLiteStatement _stmt = _connection.prepare(_sql);

               Object result;
               try {
                  int _argIndex = 1;
                  // Binds the LIMIT to 300, so at most 300 rows come back even when more rows are
                  // finished.
                  _stmt.bindLong(_argIndex, 300L);
                  // Binding before the column lookups works since no step has run yet; the lookups
                  // only read column names from the prepared statement.
                  int _columnIndexOfRecordId = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "recordId");
                  int _columnIndexOfRemoteHttpUrl = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remoteHttpUrl");
                  int _columnIndexOfRemoteFPath = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remoteFPath");
                  int _columnIndexOfDisplayName = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "displayName");
                  int _columnIndexOfIsVideo = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isVideo");
                  int _columnIndexOfExpectedSizeBytes = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "expectedSizeBytes");
                  int _columnIndexOfQueueOrder = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "queueOrder");
                  int _columnIndexOfStatus = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
                  int _columnIndexOfProgressPercent = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "progressPercent");
                  int _columnIndexOfBytesReceivedTotal = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bytesReceivedTotal");
                  int _columnIndexOfSpeedText = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "speedText");
                  int _columnIndexOfShowVerifying = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "showVerifying");
                  int _columnIndexOfErrorMessage = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "errorMessage");
                  int _columnIndexOfTempCacheFilePath = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tempCacheFilePath");
                  int _columnIndexOfFinalPrivateFilePath = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "finalPrivateFilePath");
                  int _columnIndexOfCreatedAtMillis = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createdAtMillis");
                  int _columnIndexOfCompletedAtMillis = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "completedAtMillis");
                  int _columnIndexOfHiddenFromManager = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hiddenFromManager");
                  ArrayList _result = new ArrayList();

                  // Reads rows until step returns false, which happens after the last row or after
                  // the 300th.
                  while (_stmt.step()) {
                     String _tmpRecordId = _stmt.getText(_columnIndexOfRecordId);
                     String _tmpRemoteHttpUrl = _stmt.getText(_columnIndexOfRemoteHttpUrl);
                     String _tmpRemoteFPath;
                     if (_stmt.isNull(_columnIndexOfRemoteFPath)) {
                        _tmpRemoteFPath = null;
                     } else {
                        _tmpRemoteFPath = _stmt.getText(_columnIndexOfRemoteFPath);
                     }

                     String _tmpDisplayName = _stmt.getText(_columnIndexOfDisplayName);
                     boolean _tmpIsVideo = (int)_stmt.getLong(_columnIndexOfIsVideo) != 0;
                     Long _tmpExpectedSizeBytes;
                     if (_stmt.isNull(_columnIndexOfExpectedSizeBytes)) {
                        _tmpExpectedSizeBytes = null;
                     } else {
                        _tmpExpectedSizeBytes = _stmt.getLong(_columnIndexOfExpectedSizeBytes);
                     }

                     long _tmpQueueOrder = _stmt.getLong(_columnIndexOfQueueOrder);
                     int _tmpStatus = (int)_stmt.getLong(_columnIndexOfStatus);
                     int _tmpProgressPercent = (int)_stmt.getLong(_columnIndexOfProgressPercent);
                     long _tmpBytesReceivedTotal = _stmt.getLong(_columnIndexOfBytesReceivedTotal);
                     String _tmpSpeedText;
                     if (_stmt.isNull(_columnIndexOfSpeedText)) {
                        _tmpSpeedText = null;
                     } else {
                        _tmpSpeedText = _stmt.getText(_columnIndexOfSpeedText);
                     }

                     boolean _tmpShowVerifying = (int)_stmt.getLong(_columnIndexOfShowVerifying) != 0;
                     String _tmpErrorMessage;
                     if (_stmt.isNull(_columnIndexOfErrorMessage)) {
                        _tmpErrorMessage = null;
                     } else {
                        _tmpErrorMessage = _stmt.getText(_columnIndexOfErrorMessage);
                     }

                     String _tmpTempCacheFilePath;
                     if (_stmt.isNull(_columnIndexOfTempCacheFilePath)) {
                        _tmpTempCacheFilePath = null;
                     } else {
                        _tmpTempCacheFilePath = _stmt.getText(_columnIndexOfTempCacheFilePath);
                     }

                     String _tmpFinalPrivateFilePath;
                     if (_stmt.isNull(_columnIndexOfFinalPrivateFilePath)) {
                        _tmpFinalPrivateFilePath = null;
                     } else {
                        _tmpFinalPrivateFilePath = _stmt.getText(_columnIndexOfFinalPrivateFilePath);
                     }

                     // completedAtMillis may be NULL and is kept as a null Long;
                     // createdAtMillis is read as a plain long.
                     long _tmpCreatedAtMillis = _stmt.getLong(_columnIndexOfCreatedAtMillis);
                     Long _tmpCompletedAtMillis;
                     if (_stmt.isNull(_columnIndexOfCompletedAtMillis)) {
                        _tmpCompletedAtMillis = null;
                     } else {
                        _tmpCompletedAtMillis = _stmt.getLong(_columnIndexOfCompletedAtMillis);
                     }

                     // hiddenFromManager is always 0 here because of the WHERE clause, yet it is
                     // still read from the row.
                     boolean _tmpHiddenFromManager = (int)_stmt.getLong(_columnIndexOfHiddenFromManager) != 0;
                     DeviceDownloadTaskEntity entity = new DeviceDownloadTaskEntity(
                        _tmpRecordId,
                        _tmpRemoteHttpUrl,
                        _tmpRemoteFPath,
                        _tmpDisplayName,
                        _tmpIsVideo,
                        _tmpExpectedSizeBytes,
                        _tmpQueueOrder,
                        _tmpStatus,
                        _tmpProgressPercent,
                        _tmpBytesReceivedTotal,
                        _tmpSpeedText,
                        _tmpShowVerifying,
                        _tmpErrorMessage,
                        _tmpTempCacheFilePath,
                        _tmpFinalPrivateFilePath,
                        _tmpCreatedAtMillis,
                        _tmpCompletedAtMillis,
                        _tmpHiddenFromManager
                     );
                     _result.add(entity);
                  }

                  result = _result;
               } finally {
                  _stmt.close();
               }

               // An empty list comes back when no visible row has status 3.
               return (List<DeviceDownloadTaskEntity>)result;
            }
            case 26 -> {
               androidx.sqlite.SQLiteConnection _connection = (androidx.sqlite.SQLiteConnection)input;
               // Returns the recordId of each visible status-1 row, the same rows kinds 12 and 19
               // update.
               String _sql = "\n        SELECT recordId FROM device_download_task\n        WHERE status = 1 AND hiddenFromManager = 0\n        ";
               androidx.sqlite.SQLiteStatement _stmt = _connection.prepare(_sql);

               Object result;
               try {
                  ArrayList _result = new ArrayList();

                  while (_stmt.step()) {
                     // Each recordId is added in the order the database returns rows, with no
                     // ORDER BY.
                     String _tmpItem = _stmt.getText(0);
                     _result.add(_tmpItem);
                  }

                  result = _result;
               } finally {
                  _stmt.close();
               }

               return (List<String>)result;
            }
            case 27 -> {
               androidx.sqlite.SQLiteConnection _connection = (androidx.sqlite.SQLiteConnection)input;
               // Counts every visible row whatever its status, finished ones included, unlike kind
               // 14 which counts only statuses 0, 1, 2 and 4.
               String _sql = "SELECT COUNT(*) FROM device_download_task WHERE hiddenFromManager = 0";
               androidx.sqlite.SQLiteStatement _stmt = _connection.prepare(_sql);

               int _result;
               try {
                  // COUNT(*) always yields one row, so an empty table reads as 0.
                  if (_stmt.step()) {
                     _result = (int)_stmt.getLong(0);
                  } else {
                     _result = 0;
                  }
               } finally {
                  _stmt.close();
               }

               return _result;
            }
            case 28 -> {
               // Delegates to queryNextQueuedTask, which declares Exception; the try around the
               // switch lets any such exception pass out of map.
               return queryNextQueuedTask(input);
            }
            default -> {
               androidx.sqlite.SQLiteConnection _connection = (androidx.sqlite.SQLiteConnection)input;
               // Unlike kind 12, this ignores hiddenFromManager and leaves speedText and
               // showVerifying unchanged.
               String _sql = "\n        UPDATE device_download_task SET status = 4\n        WHERE status = 1\n        ";
               // Reached for every kind value without a case above.
               androidx.sqlite.SQLiteStatement _stmt = _connection.prepare(_sql);

               int changes;
               try {
                  _stmt.step();
                  // Returns the number of rows moved to status 4, hidden ones included.
                  changes = androidx.room.util.SQLiteConnectionUtil.getTotalChangedRows(_connection);
               } finally {
                  _stmt.close();
               }

               return changes;
            }
         }
      } catch (Throwable thrown) {
         // rethrow never returns; the throw keyword only tells the compiler this path ends, and
         // the original Throwable reaches the caller as is.
         throw rethrow(thrown);
      }
   }

   /**
    * Returns the visible status-0 row with the lowest queueOrder. It returns null when there is
    * no such row or when any visible row has status 2. E.g. visible status-0 rows at orders 4 and
    * 2 give order 2; adding a visible status-2 row makes the result null.
    */
   private final Object queryNextQueuedTask(Object input) throws Exception {
      // Casts the Object input, as map passes it on unchanged.
      androidx.sqlite.SQLiteConnection _connection = (androidx.sqlite.SQLiteConnection)input;
      // The NOT EXISTS subquery does not refer to the outer row, so it holds or fails for the
      // whole table at once: a single visible status-2 row blocks every candidate. The alias b
      // keeps the inner table apart from the outer one.
      String _sql = "\n        SELECT * FROM device_download_task\n        WHERE status = 0 AND hiddenFromManager = 0\n        AND NOT EXISTS (\n            SELECT 1 FROM device_download_task b\n            WHERE b.hiddenFromManager = 0 AND b.status = 2\n        )\n        ORDER BY queueOrder ASC\n        LIMIT 1\n        ";
      androidx.sqlite.SQLiteStatement _stmt = _connection.prepare(_sql);

      DeviceDownloadTaskEntity result;
      try {
         // Columns are found by name because of SELECT *, and a missing column throws before any
         // row is read.
         int _columnIndexOfRecordId = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "recordId");
         int _columnIndexOfRemoteHttpUrl = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remoteHttpUrl");
         int _columnIndexOfRemoteFPath = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "remoteFPath");
         int _columnIndexOfDisplayName = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "displayName");
         int _columnIndexOfIsVideo = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isVideo");
         int _columnIndexOfExpectedSizeBytes = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "expectedSizeBytes");
         int _columnIndexOfQueueOrder = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "queueOrder");
         int _columnIndexOfStatus = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "status");
         int _columnIndexOfProgressPercent = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "progressPercent");
         int _columnIndexOfBytesReceivedTotal = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bytesReceivedTotal");
         int _columnIndexOfSpeedText = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "speedText");
         int _columnIndexOfShowVerifying = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "showVerifying");
         int _columnIndexOfErrorMessage = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "errorMessage");
         int _columnIndexOfTempCacheFilePath = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "tempCacheFilePath");
         int _columnIndexOfFinalPrivateFilePath = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "finalPrivateFilePath");
         int _columnIndexOfCreatedAtMillis = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "createdAtMillis");
         int _columnIndexOfCompletedAtMillis = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "completedAtMillis");
         int _columnIndexOfHiddenFromManager = androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hiddenFromManager");
         DeviceDownloadTaskEntity next = null;
         // LIMIT 1 leaves at most one row, so a single step is enough; with none, next stays null.
         if (_stmt.step()) {
            String _tmpRecordId = _stmt.getText(_columnIndexOfRecordId);
            String _tmpRemoteHttpUrl = _stmt.getText(_columnIndexOfRemoteHttpUrl);
            String _tmpRemoteFPath;
            if (_stmt.isNull(_columnIndexOfRemoteFPath)) {
               _tmpRemoteFPath = null;
            } else {
               _tmpRemoteFPath = _stmt.getText(_columnIndexOfRemoteFPath);
            }

            String _tmpDisplayName = _stmt.getText(_columnIndexOfDisplayName);
            boolean _tmpIsVideo = (int)_stmt.getLong(_columnIndexOfIsVideo) != 0;
            Long _tmpExpectedSizeBytes;
            if (_stmt.isNull(_columnIndexOfExpectedSizeBytes)) {
               _tmpExpectedSizeBytes = null;
            } else {
               _tmpExpectedSizeBytes = _stmt.getLong(_columnIndexOfExpectedSizeBytes);
            }

            long _tmpQueueOrder = _stmt.getLong(_columnIndexOfQueueOrder);
            int _tmpStatus = (int)_stmt.getLong(_columnIndexOfStatus);
            int _tmpProgressPercent = (int)_stmt.getLong(_columnIndexOfProgressPercent);
            long _tmpBytesReceivedTotal = _stmt.getLong(_columnIndexOfBytesReceivedTotal);
            String _tmpSpeedText;
            if (_stmt.isNull(_columnIndexOfSpeedText)) {
               _tmpSpeedText = null;
            } else {
               _tmpSpeedText = _stmt.getText(_columnIndexOfSpeedText);
            }

            boolean _tmpShowVerifying = (int)_stmt.getLong(_columnIndexOfShowVerifying) != 0;
            String _tmpErrorMessage;
            if (_stmt.isNull(_columnIndexOfErrorMessage)) {
               _tmpErrorMessage = null;
            } else {
               _tmpErrorMessage = _stmt.getText(_columnIndexOfErrorMessage);
            }

            String _tmpTempCacheFilePath;
            if (_stmt.isNull(_columnIndexOfTempCacheFilePath)) {
               _tmpTempCacheFilePath = null;
            } else {
               _tmpTempCacheFilePath = _stmt.getText(_columnIndexOfTempCacheFilePath);
            }

            String _tmpFinalPrivateFilePath;
            if (_stmt.isNull(_columnIndexOfFinalPrivateFilePath)) {
               _tmpFinalPrivateFilePath = null;
            } else {
               _tmpFinalPrivateFilePath = _stmt.getText(_columnIndexOfFinalPrivateFilePath);
            }

            // createdAtMillis is read as a plain long, while completedAtMillis below may be NULL
            // and then becomes a null Long.
            long _tmpCreatedAtMillis = _stmt.getLong(_columnIndexOfCreatedAtMillis);
            Long _tmpCompletedAtMillis;
            if (_stmt.isNull(_columnIndexOfCompletedAtMillis)) {
               _tmpCompletedAtMillis = null;
            } else {
               _tmpCompletedAtMillis = _stmt.getLong(_columnIndexOfCompletedAtMillis);
            }

            boolean _tmpHiddenFromManager = (int)_stmt.getLong(_columnIndexOfHiddenFromManager) != 0;
            DeviceDownloadTaskEntity entity = new DeviceDownloadTaskEntity(
               _tmpRecordId,
               _tmpRemoteHttpUrl,
               _tmpRemoteFPath,
               _tmpDisplayName,
               _tmpIsVideo,
               _tmpExpectedSizeBytes,
               _tmpQueueOrder,
               _tmpStatus,
               _tmpProgressPercent,
               _tmpBytesReceivedTotal,
               _tmpSpeedText,
               _tmpShowVerifying,
               _tmpErrorMessage,
               _tmpTempCacheFilePath,
               _tmpFinalPrivateFilePath,
               _tmpCreatedAtMillis,
               _tmpCompletedAtMillis,
               _tmpHiddenFromManager
            );
            // The single row found becomes the result; no later step runs.
            next = entity;
         }

         result = next;
      } finally {
         // The statement is closed whether the read succeeds or throws.
         _stmt.close();
      }

      return result;
   }

   // rethrows checked exceptions without declaring them
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast to T is unchecked and erased, so nothing is checked at runtime and the Throwable
      // is thrown as itself; at the call site T is inferred as RuntimeException, so map needs no
      // throws clause.
      throw (T) thrown;
   }
}

package com.smart.tba.data;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * Cursor to work with {@link EventParam} entity details.
 *
 * @see io.objectbox.Cursor
 */
public final class EventParamCursor extends Cursor<EventParam> {
    public static final EventParam_.EventParamIdGetter idGetter = EventParam_.__ID_GETTER;

    // Property IDs as defined in EventParam_
    public static final int __ID_paramString = EventParam_.paramString.id;
    public static final int __ID_date = EventParam_.date.id;
    public static final int __ID_failCount = EventParam_.failCount.id;
    public static final int __ID_isInstall = EventParam_.isInstall.id;

    public EventParamCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, EventParam_.__INSTANCE, boxStore);
    }

    @Override
    protected long getId(EventParam entity) {
        return idGetter.getId(entity);
    }

    // Writes all properties through the native collect call and stores the assigned id on the entity.
    @Override
    public long put(EventParam entity) {
        String paramString = entity.getParamString();
        // A null paramString is sent with property id 0, so no string value is written for it.
        int __id1 = paramString != null ? __ID_paramString : 0;

        // The first and complete flags make a single, complete put. Unused string, byte-array, int,
        // float and double slots pass id 0. An entity id of 0 receives a new id.
        long __assignedId = Cursor.collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, __id1, paramString, 0, null, 0, null, 0, null, __ID_date, entity.getDate(), __ID_failCount, entity.getFailCount(), __ID_isInstall, entity.isInstall() ? 1L : 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        entity.setId(__assignedId);
        return __assignedId;
    }

    /**
     * Creator of this Cursor.
     */
    public static final class CursorFactory implements io.objectbox.internal.CursorFactory<EventParam> {
        @Override
        public Cursor<EventParam> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            // Builds a new cursor on each call, bound to the given transaction.
            return new EventParamCursor(tx, cursor, boxStore);
        }
    }
}

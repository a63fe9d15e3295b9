/*
 * Holds static ObjectBox metadata for EventParam: entity id and name, entity class, cursor
 * factory, id getter, and one Property descriptor per stored field. EventParamCursor reads its
 * property ids and the shared __INSTANCE from here. The store reaches the cursor through
 * getCursorFactory and reaches the id through getIdGetter.
 */
package com.smart.tba.data;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;

import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "EventParam".
 */
public final class EventParam_ implements EntityInfo<EventParam> {

    public static final String __DB_NAME = "EventParam";

    public static final int __ENTITY_ID = 1;

    public static final String __ENTITY_NAME = "EventParam";

    public static final Class<EventParam> __ENTITY_CLASS = EventParam.class;

    public static final CursorFactory<EventParam> __CURSOR_FACTORY = new EventParamCursor.CursorFactory();

    public static final EventParamIdGetter __ID_GETTER = new EventParamIdGetter();

    /**
     * Must stay above the Property fields. Static fields initialize in text order, and each
     * Property is built with __INSTANCE, which would still be null if it were declared later.
     */
    public final static EventParam_ __INSTANCE = new EventParam_();

    /**
     * The arguments are the ordinal, then the property id. For paramString these are ordinal 0 and
     * id 1, so EventParamCursor's __ID_paramString is 1.
     */
    public final static Property<EventParam> paramString = new Property<>(__INSTANCE, 0, 1, String.class, "paramString");

    /**
     * The true flag marks this as the id property, the same one that __ID_PROPERTY returns.
     */
    public final static Property<EventParam> id = new Property<>(__INSTANCE, 1, 2, long.class, "id", true, "id");

    public final static Property<EventParam> date = new Property<>(__INSTANCE, 2, 3, long.class, "date");

    public final static Property<EventParam> failCount = new Property<>(__INSTANCE, 3, 4, int.class, "failCount");

    public final static Property<EventParam> isInstall = new Property<>(__INSTANCE, 4, 5, boolean.class, "isInstall");

    /**
     * The array order matches each descriptor's ordinal, 0 through 4.
     */
    @SuppressWarnings("unchecked")
    public final static Property<EventParam>[] __ALL_PROPERTIES = new Property[]{
        paramString,
        id,
        date,
        failCount,
        isInstall
    };

    public final static Property<EventParam> __ID_PROPERTY = id;

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<EventParam> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public CursorFactory<EventParam> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<EventParam> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Property<EventParam>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<EventParam> getIdProperty() {
        return __ID_PROPERTY;
    }

    /**
     * EventParamCursor.getId reaches the entity's id field through this getter.
     */
    public static final class EventParamIdGetter implements IdGetter<EventParam> {
        @Override
        public long getId(EventParam object) {
            return object.getId();
        }
    }

}

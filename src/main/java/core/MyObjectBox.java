/*
 * Tells ObjectBox how EventParam is stored and returns a store builder configured with that model.
 * builder() passes the encoded model from getModel() to BoxStoreBuilder and registers the
 * EventParam_ entity info. The ids and uids in getModel() must keep matching EventParam_ for a
 * store to open with this model.
 */
package core;

import com.smart.tba.data.EventParam_;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;
import io.objectbox.ModelBuilder.EntityBuilder;
import io.objectbox.model.EntityFlags;
import io.objectbox.model.PropertyFlags;
import io.objectbox.model.PropertyType;

/**
 * The ObjectBox model of the EventParam entity, matching EventParam_: entity id 1, properties 1 to 5.
 */
public final class MyObjectBox {

    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(EventParam_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        modelBuilder.lastEntityId(1, 4315790651728472109L);
        // Zero here means the model declares no index and no relation.
        modelBuilder.lastIndexId(0, 0L);
        modelBuilder.lastRelationId(0, 0L);

        EntityBuilder entityBuilder = modelBuilder.entity("EventParam");
        // lastPropertyId must name the highest property: here 5, isInstall, with the same uid that
        // isInstall carries below.
        entityBuilder.id(1, 4315790651728472109L).lastPropertyId(5, 6958254461279341502L);
        // EventParam is built with its no-argument constructor, then its properties are set.
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        entityBuilder.property("paramString", PropertyType.String).id(1, 2620963370391734101L);
        // id is the Long flagged as the entity's ID. The three properties flagged NOT_NULL always
        // hold a value, while paramString, which lacks that flag, may be null.
        entityBuilder.property("id", PropertyType.Long).id(2, 8851547713905638113L).flags(PropertyFlags.ID);
        entityBuilder.property("date", PropertyType.Long).id(3, 5302164316411218417L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("failCount", PropertyType.Int).id(4, 1769584398140915702L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("isInstall", PropertyType.Bool).id(5, 6958254461279341502L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.entityDone();
        // Returns the model as bytes, which builder() passes to the BoxStoreBuilder constructor.
        return modelBuilder.build();
    }
}

/*
 * Declares the Room queries for the discover_view, heroes, services and adjustToken tables.
 * Lookups that may find nothing return a Maybe, which completes empty when no row matches; list
 * reads, counts and inserts return a Single. Every insert uses REPLACE, so a row whose primary key
 * or unique constraint conflicts is overwritten rather than rejected. The void deletes run
 * synchronously on the calling thread, while the Rx methods run when subscribed.
 */
package com.sysabex.data.discover;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.List;

@Dao
public interface DiscoverDao {

    @Query("DELETE FROM discover_view WHERE _id =:id")
    public void deleteDiscoverById(String id);

    /**
     * Matches on the serviceId column, not on the table's _id key that deleteDiscoverById uses.
     */
    @Query("SELECT * FROM discover_view WHERE serviceId =:serviceId LIMIT 1")
    Maybe<DiscoverViewEntity> getDiscoverViewById(long serviceId);

    /**
     * Emits the SQLite row id of the written row, including when REPLACE overwrote an existing
     * one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Single<Long> insertDiscoverViewEntity(DiscoverViewEntity discoverViewEntity);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Single<List<Long>> insertAllDiscoverViewEntity(List<DiscoverViewEntity> discoverViewEntities);

    @Query("SELECT * FROM heroes")
    Single<List<HeroItemEntity>> getAllHeroes();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Single<List<Long>> insertAllHeroItemEntity(List<HeroItemEntity> heroItemEntities);

    @Query("DELETE FROM heroes WHERE heroid =:heroId")
    void deleteHeroById(long heroId);

    @Query("SELECT * FROM discover_view")
    Single<List<DiscoverViewEntity>> getAllDiscoverView();

    @Query("SELECT COUNT(*) FROM services")
    Single<Integer> getAllServicesCount();


    @Query("SELECT * FROM services WHERE _id =:serviceId LIMIT 1")
    Maybe<ServiceEntity> getServicesById(long serviceId);

    /**
     * Same query as getServicesById, but as a Single, so a missing row surfaces as an error
     * instead of an empty completion.
     */
    @Query("SELECT * FROM services WHERE _id =:serviceId LIMIT 1")
    Single<ServiceEntity> getServicesByIdSingle(long serviceId);

    /**
     * Despite its name this returns a Maybe, so an unknown jid completes empty.
     */
    @Query("SELECT * FROM services WHERE servicejid =:serviceJid LIMIT 1")
    Maybe<ServiceEntity> getServicesByJidSingle(String serviceJid);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Single<Long> insertServiceEntity(ServiceEntity serviceEntity);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Single<List<Long>> insertAllServiceEntity(List<ServiceEntity> serviceEntities);

    @Query("SELECT * FROM services")
    Single<List<ServiceEntity>> getAllServices();

    @Query("SELECT * FROM adjustToken WHERE serviceId =:serviceId AND tokenType =:type LIMIT 1")
    Maybe<AdjustTokenEntity> getAdjustTokenByIdAndTokenType(long serviceId, String type);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Single<List<Long>> insertAllAdjustEntity(List<AdjustTokenEntity> adjustTokenEntities);

    @Query("DELETE FROM services WHERE _id =:serviceId")
    void deleteServiceById(long serviceId);

    /**
     * Removes tokens for every listed service in one statement; an empty list deletes nothing.
     */
    @Query("DELETE FROM adjustToken WHERE serviceId IN(:serviceIds)")
    void deleteAllAdjustTokenById(List<Long> serviceIds);

    @Query("DELETE FROM services")
    void deleteAllServices();

    @Query("DELETE FROM adjustToken")
    void deleteAllAdjustToken();

    /**
     * Emits how many rows were removed, 0 when the table was already empty.
     */
    @Query("DELETE FROM discover_view")
    Single<Integer> deleteDiscoverView();
}

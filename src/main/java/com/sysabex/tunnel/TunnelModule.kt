/*
 * Dagger wiring for the tunnel data layer. The nested RoomModule builds a singleton Room database
 * stored as "tunnel" and exposes its DAO. The abstract @Binds methods bind each repository or
 * source interface to its Param implementation, so a class that injects the interface receives
 * that implementation.
 */
package com.sysabex.tunnel

import android.content.Context
import androidx.room.Room
import com.sysabex.tunnel.database.TunnelDatabase
import dagger.Binds
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import o.AttachmentSource
import o.AttachmentSourceParam
import o.ChatDataSource
import o.ChatRepository
import o.ChatRepositoryParam
import o.ChatSourceParam
import o.ContactSource
import o.ContactSourceParam
import o.GroupSource
import o.GroupSourceParam
import o.MessageDataSource
import common.MessageRepository
import o.MessageRepositoryParam
import o.MessageSourceParam
import o.NotificationSource
import o.NotificationSourceParam
import o.SearchRepository
import o.SearchRepositoryParam
import o.SyncSource
import o.SyncSourceParam

@Module
abstract class TunnelModule {


    @Module
    class RoomModule {

        @Singleton
        @Provides
        fun provideDatabase(context: Context) = Room
                .databaseBuilder(context, TunnelDatabase::class.java, "tunnel")
                .addMigrations(TunnelDatabase.migration())
                .build()

        @Singleton
        @Provides
        fun provideTunnelDao(database: TunnelDatabase) = database.tunnelDao()
    }

    @Binds abstract fun bindMessageRepository(messageRepository: MessageRepositoryParam): MessageRepository
    @Binds abstract fun bindChatRepository(chatRepository: ChatRepositoryParam): ChatRepository
    @Binds abstract fun bindSearchRepository(searchRepository: SearchRepositoryParam): SearchRepository
    @Binds abstract fun bindChatDataSource(chatSource: ChatSourceParam): ChatDataSource
    @Binds abstract fun bindMessageDataSource(messageSource: MessageSourceParam): MessageDataSource
    @Binds abstract fun bindContactSource(contactSource: ContactSourceParam): ContactSource
    @Binds abstract fun bindGroupSource(groupSource: GroupSourceParam): GroupSource
    @Binds abstract fun bindAttachmentSource(attachmentSource: AttachmentSourceParam): AttachmentSource
    @Binds abstract fun bindSyncSource(syncSource: SyncSourceParam): SyncSource
    @Binds abstract fun bindNotificationSource(notificationSource: NotificationSourceParam): NotificationSource
}

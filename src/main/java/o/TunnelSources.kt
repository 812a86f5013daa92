package o

// The web tunnel's repositories and data sources, as TunnelModule binds them (each implementation to its type).

/** The web tunnel's source of the chats. */
interface ChatRepository

/** The web tunnel's ChatRepository. */
class ChatRepositoryParam : ChatRepository

/** The web tunnel's source of the search. */
interface SearchRepository

/** The web tunnel's SearchRepository. */
class SearchRepositoryParam : SearchRepository

/** The web tunnel's source of the chats' rows. */
interface ChatDataSource

/** The web tunnel's ChatDataSource. */
class ChatSourceParam : ChatDataSource

/** The web tunnel's source of the messages' rows. */
interface MessageDataSource

/** The web tunnel's MessageDataSource. */
class MessageSourceParam : MessageDataSource

/** The web tunnel's source of the contacts. */
interface ContactSource

/** The web tunnel's ContactSource. */
class ContactSourceParam : ContactSource

/** The web tunnel's source of the groups. */
interface GroupSource

/** The web tunnel's GroupSource. */
class GroupSourceParam : GroupSource

/** The web tunnel's source of the attachments. */
interface AttachmentSource

/** The web tunnel's AttachmentSource. */
class AttachmentSourceParam : AttachmentSource

/** The web tunnel's source of the sync state. */
interface SyncSource

/** The web tunnel's SyncSource. */
class SyncSourceParam : SyncSource

/** The web tunnel's source of the notifications. */
interface NotificationSource

/** The web tunnel's NotificationSource. */
class NotificationSourceParam : NotificationSource

/** The web tunnel's message repository (bound as common.MessageRepository). */
class MessageRepositoryParam

package o

// The REST services DataModule makes through RetrofitClient (their calls show nowhere in the tree).

/** The account REST service. */
interface AccountService

/** The auth REST service. */
interface AuthService

/** The bill REST service. */
interface BillService

/** The billing REST service. */
interface BillingService

/** The cart REST service. */
interface CartService

/** The client REST service. */
interface ClientService

/** The contact REST service. */
interface ContactService

/** The file REST service. */
interface FileService

/** The history REST service. */
interface HistoryService

/** The invoice REST service. */
interface InvoiceService

/** The location REST service. */
interface LocationService

/** The longtimeout REST service. */
interface LongTimeoutService

/** The media REST service. */
interface MediaService

/** The notification REST service. */
interface NotificationService

/** The offer REST service. */
interface OfferService

/** The order REST service. */
interface OrderService

/** The payment REST service. */
interface PaymentService

/** The profile REST service. */
interface ProfileService

/** The report REST service. */
interface ReportService

/** The search REST service. */
interface SearchService

/** The session REST service. */
interface SessionService

/** The settings REST service. */
interface SettingsService

/** The subscription REST service. */
interface SubscriptionService

/** The ticket REST service. */
interface TicketService

/** The upload REST service. */
interface UploadService

/** The wallet REST service. */
interface WalletService

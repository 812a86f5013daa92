package o

/** The story screens' activity base under the name they extend: an AppCompat screen. */
typealias BipActivity = androidx.appcompat.app.AppCompatActivity

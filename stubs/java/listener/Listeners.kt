/* The XPopup library's listeners (stand-ins in J3) under the names the app calls them. */
package listener

typealias CancelListener = J3.a_2

typealias ConfirmListener = J3.c_2

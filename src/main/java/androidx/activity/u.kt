package androidx.activity

import com.brilario.analytics.user.AnalyticsUser
import com.brilario.analytics.user.AnalyticsUserValue
import com.brilario.domain.user.UserModel

/**
 * Module argument of the data graph; the switch id only tells the instances apart (DataComponentImpl
 * builds u(8, 0), u(9, 0) and u(10, 0); the second argument is unused). [toAnalyticsUser] builds the analytics
 * traits of a user.
 */
class u(val switchId: Int, @Suppress("UNUSED_PARAMETER") flags: Int) {

    companion object {
        /**
         * Maps the domain user to the traits the trackers read. A profession or status that was
         * never set (the UserModel defaults) becomes null; specialties keep their order.
         */
        @JvmStatic
        fun toAnalyticsUser(user: UserModel): AnalyticsUser {
            val profession = user.profession
            val professionStatus = user.professionStatus
            return AnalyticsUser(
                user.userId,
                if (profession.uuid.isNotEmpty() || profession.id != -1) {
                    AnalyticsUserValue(profession.name, profession.id)
                } else null,
                if (professionStatus.uuid.isNotEmpty() || professionStatus.id != -1) {
                    AnalyticsUserValue(professionStatus.name, professionStatus.id)
                } else null,
                user.userSpecialties.map { AnalyticsUserValue(it.name, it.id) },
                user.userSubSpecialties.map { AnalyticsUserValue(it.name, it.id) },
            )
        }
    }
}

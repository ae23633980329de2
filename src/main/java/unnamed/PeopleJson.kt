/*
 * Gson-serializable snapshot of a People record. toJson serializes the snapshot, and toPeople
 * builds a new People object from it.
 */
package unnamed

import com.lannedor.mbank.databaseModel.People
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

class PeopleJson(people: People) {

    /**
     * All fields are copied once, at construction, so later changes to the source People do not
     * appear in the snapshot.
     */
    @SerializedName("contactId") private var contactId:Long = people.contactId
    @SerializedName("id") private var id:Long? = people.id
    @SerializedName("name") private var name:String? = people.name
    @SerializedName("image") private var image:String? = people.image
    @SerializedName("accounts") private var accounts:String? = people.accounts
    @SerializedName("favorite") private var favorite:Boolean = people.favorite
    @SerializedName("favoriteChangeTime") private var favoriteChangeTime:Long = people.favoriteChangeTime

    fun toJson():String{
        return Gson().toJson(this)
    }

    fun toPeople():People{
        val p = People()
        p.id = id
        p.name = name
        // A contact id of zero becomes -1 in the rebuilt People; any other value, for example 42
        // or -1, is copied unchanged.
        p.contactId = if (contactId == 0L) -1 else contactId
        p.favorite = favorite
        p.favoriteChangeTime = favoriteChangeTime
        p.accounts = accounts
        p.image = image

        return p
    }
}

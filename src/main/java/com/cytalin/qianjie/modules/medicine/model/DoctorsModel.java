/*
 * Carries one entry of fourteen string fields plus a list of nested entries, each with its own
 * list of child entries, and makes all three levels Parcelable so the whole tree fits in one
 * Parcel. Each level writes its strings first and its list last. A list is written with
 * writeTypedList and rebuilt with createTypedArrayList using the element type's CREATOR, so every
 * nested type's read and write orders must stay in step with each other.
 */
package com.cytalin.qianjie.modules.medicine.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * DoctorsModel实体类
 */
public class DoctorsModel implements Parcelable {

    public String id;
    public String name;
    public String title;
    public String cover;
    public String phone;
    public String hospital;
    public String description;
    public String province_id;
    public String city_id;
    public String section_id;
    public String section_name;
    public String section_alias;
    public String sort;
    public String status;
    /**
     * A null list is written as a marker and read back as null, while an empty list comes back as
     * an empty list.
     */
    public List<ConsultBean> consult;

    /**
     * Middle level of the tree, with ten string fields and an optional list of ChildrenBean.
     */
    public static class ConsultBean implements Parcelable {

        public String id;
        public String actionid;
        public String pid;
        public String uid;
        public String nickname;
        public String avatar;
        public String title;
        public String cover;
        public String description;
        public String create_time;
        /**
         * Bottom level of the tree; ChildrenBean has no list of its own, so nesting stops there.
         */
        public List<ChildrenBean> children;

        public ConsultBean() {
        }

        public int describeContents() {
          return 0;
        }

        /**
         * The children list is written after the ten strings and the constructor reads it last
         * too. Moving it in only one of the two methods would shift every read after it.
         */
        public void writeToParcel(Parcel dest, int flags) {
          dest.writeString(this.id);
          dest.writeString(this.actionid);
          dest.writeString(this.pid);
          dest.writeString(this.uid);
          dest.writeString(this.nickname);
          dest.writeString(this.avatar);
          dest.writeString(this.title);
          dest.writeString(this.cover);
          dest.writeString(this.description);
          dest.writeString(this.create_time);
          dest.writeTypedList(this.children);
        }

        protected ConsultBean(Parcel in) {
          this.id = in.readString();
          this.actionid = in.readString();
          this.pid = in.readString();
          this.uid = in.readString();
          this.nickname = in.readString();
          this.avatar = in.readString();
          this.title = in.readString();
          this.cover = in.readString();
          this.description = in.readString();
          this.create_time = in.readString();
          // Uses ChildrenBean.CREATOR to rebuild each element from the same Parcel, so
          // ChildrenBean's own field order must match as well.
          this.children = in.createTypedArrayList(ChildrenBean.CREATOR);
        }

        /**
         * DoctorsModel's constructor passes this factory to createTypedArrayList to rebuild each
         * entry of consult.
         */
        public static final Creator<ConsultBean> CREATOR = new Creator<ConsultBean>() {
          public ConsultBean createFromParcel(Parcel source) {
            return new ConsultBean(source);
          }

          public ConsultBean[] newArray(int size) {
            return new ConsultBean[size];
          }
        };

        /**
         * Leaf entry with the same ten string fields as ConsultBean but no children list.
         */
        public static class ChildrenBean implements Parcelable {

            public String id;
            public String actionid;
            public String pid;
            public String uid;
            public String nickname;
            public String avatar;
            public String title;
            public String cover;
            public String description;
            public String create_time;

            public ChildrenBean() {
            }

            public int describeContents() {
              return 0;
            }

            /**
             * Same order as ConsultBean without the list, and the constructor below mirrors it.
             */
            public void writeToParcel(Parcel dest, int flags) {
              dest.writeString(this.id);
              dest.writeString(this.actionid);
              dest.writeString(this.pid);
              dest.writeString(this.uid);
              dest.writeString(this.nickname);
              dest.writeString(this.avatar);
              dest.writeString(this.title);
              dest.writeString(this.cover);
              dest.writeString(this.description);
              dest.writeString(this.create_time);
            }

            protected ChildrenBean(Parcel in) {
              this.id = in.readString();
              this.actionid = in.readString();
              this.pid = in.readString();
              this.uid = in.readString();
              this.nickname = in.readString();
              this.avatar = in.readString();
              this.title = in.readString();
              this.cover = in.readString();
              this.description = in.readString();
              this.create_time = in.readString();
            }

            public static final Creator<ChildrenBean> CREATOR = new Creator<ChildrenBean>() {
              public ChildrenBean createFromParcel(Parcel source) {
                return new ChildrenBean(source);
              }

              public ChildrenBean[] newArray(int size) {
                return new ChildrenBean[size];
              }
            };
        }
    }

    public DoctorsModel() {
    }

    public int describeContents() {
      return 0;
    }

    /**
     * Fourteen strings, then the consult list. Each ConsultBean writes its own strings and
     * children inside this same Parcel, so the whole tree is flattened in one pass.
     */
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(this.id);
      dest.writeString(this.name);
      dest.writeString(this.title);
      dest.writeString(this.cover);
      dest.writeString(this.phone);
      dest.writeString(this.hospital);
      dest.writeString(this.description);
      dest.writeString(this.province_id);
      dest.writeString(this.city_id);
      dest.writeString(this.section_id);
      dest.writeString(this.section_name);
      dest.writeString(this.section_alias);
      dest.writeString(this.sort);
      dest.writeString(this.status);
      dest.writeTypedList(this.consult);
    }

    /**
     * Reads back in write order. createTypedArrayList calls ConsultBean.CREATOR once per element,
     * and that call in turn rebuilds the element's children.
     */
    protected DoctorsModel(Parcel in) {
      this.id = in.readString();
      this.name = in.readString();
      this.title = in.readString();
      this.cover = in.readString();
      this.phone = in.readString();
      this.hospital = in.readString();
      this.description = in.readString();
      this.province_id = in.readString();
      this.city_id = in.readString();
      this.section_id = in.readString();
      this.section_name = in.readString();
      this.section_alias = in.readString();
      this.sort = in.readString();
      this.status = in.readString();
      this.consult = in.createTypedArrayList(ConsultBean.CREATOR);
    }

    /**
     * The Parcelable contract requires a public static field with this name. createFromParcel
     * rebuilds an instance and newArray allocates typed arrays for bulk reads.
     */
    public static final Creator<DoctorsModel> CREATOR = new Creator<DoctorsModel>() {
      public DoctorsModel createFromParcel(Parcel source) {
        return new DoctorsModel(source);
      }

      public DoctorsModel[] newArray(int size) {
        return new DoctorsModel[size];
      }
    };
}

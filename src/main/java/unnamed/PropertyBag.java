/*
 * An ordered list of named values, kept as two parallel Vectors: PropertyInfo descriptors and
 * their values, which put and addProperty always append together. put records the value's class as
 * the descriptor type, or PropertyInfo.NULL_TYPE for null. Network.createRequest returns one of
 * these, and pages fill it with request fields before Network.send.
 */
package unnamed;

import java.util.Vector;

public final class PropertyBag
{

    String name;
    String typeName;
    Vector descriptors;
    Vector propertyValues;

    public PropertyBag(String name, String typeName)
    {
        descriptors = new Vector();
        propertyValues = new Vector();
        this.name = name;
        this.typeName = typeName;
    }

    /**
     * Two bags are equal when they hold the same number of values and each name here maps to an
     * equal value under the first matching name in the other bag, so order does not matter. A name
     * missing from the other bag, or a null value here, raises an exception inside the try, which
     * turns into false. name and typeName are not compared.
     */
    public final boolean equals(Object other)
    {
        if(!(other instanceof PropertyBag))
            return false;
        PropertyBag to = (PropertyBag)other;
        int n = propertyValues.size();
        if(n != to.propertyValues.size())
            return false;
        try
        {
            for(int i = 0; i < n; i++)
            {
                Object thisProp = propertyValues.elementAt(i);
                String thisName = ((PropertyInfo)descriptors.elementAt(i)).name;
                int j = 0;
                for(; j < to.propertyValues.size(); j++)
                    if(thisName.equals(((PropertyInfo)to.descriptors.elementAt(j)).name))
                    {
                        Object toProp = to.propertyValues.elementAt(j);
                        if(!thisProp.equals(toProp))
                            return false;
                        break;
                    }

                // no property of that name in the other bag
                if(j >= to.propertyValues.size())
                    throw new RuntimeException((new StringBuffer()).append("illegal property: ").append(thisName).toString());
            }

        }
        catch(Exception e)
        {
            return false;
        }
        return true;
    }

    public final Object getValue(int index)
    {
        return propertyValues.elementAt(index);
    }

    public final int getCount()
    {
        return propertyValues.size();
    }

    public final void copyDescriptor(int index, PropertyInfo target)
    {
        PropertyInfo source = (PropertyInfo)descriptors.elementAt(index);
        target.name = source.name;
        target.flags = source.flags;
        target.defaultValue = source.defaultValue;
        target.valueType = source.valueType;
        target.readOnly = source.readOnly;
    }

    public final void setValue(int index, Object value)
    {
        propertyValues.setElementAt(value, index);
    }

    /**
     * Names are not checked for duplicates, so putting the same name twice appends a second entry.
     */
    public final PropertyBag put(String name, Object value)
    {
        PropertyInfo property = new PropertyInfo();
        property.name = name;
        property.valueType = value != null ? value.getClass() : PropertyInfo.NULL_TYPE;
        return addProperty(property, value);
    }

    public final PropertyBag addProperty(PropertyInfo property, Object value)
    {
        descriptors.addElement(property);
        propertyValues.addElement(value);
        return this;
    }

    /**
     * Renders as typeName{name=value; ...}; for example, a bag of type T holding A=1 gives "T{A=1;
     * }".
     */
    public final String toString()
    {
        StringBuffer buf = new StringBuffer((new StringBuffer()).append("").append(typeName).append("{").toString());
        for(int i = 0; i < propertyValues.size(); i++)
            buf.append((new StringBuffer()).append("").append(((PropertyInfo)descriptors.elementAt(i)).name).append("=").append(getValue(i)).append("; ").toString());

        buf.append("}");
        return buf.toString();
    }
}

package br.com.mivovia.componentes.reflection;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Id;

/**
 * Classe que fornece metodos utilitarios para checagem de uma classe
 * que permite percorrer a hierarquia de superclasses.
 */
public final class Reflection {

    /**
     * Classe gerenciada.
     */
    private Class<?> klass;
    
    /**
     * Construtor público.
     * @param klass classe que será gerenciada.
     */
    public Reflection(Class<?> klass) {
        // Every lookup starts at this class and walks getSuperclass until null. Interfaces are
        // never searched.
        if(klass == null) {
            throw new IllegalArgumentException("Classe não pode ser nula");
        }
        this.klass = klass;
    }
    
    /**
     * Método que verifica se a anotação passada como parâmetro está presente
     * na classe ou em alguma de suas superclasses.
     * @param annotationClass classe da anotação para buscar.
     * @return true se a classe ou superclasse está anotada com a classe passada
     * como parâmetro, senão false.
     */
    public boolean hasAnnotationInHierarchy(Class<? extends Annotation> annotationClass) {
        Class<?> c = klass;
        boolean hasAnnotation = false;
        while(c != null) {
            if(c.isAnnotationPresent(annotationClass)) {
                hasAnnotation = true;
                break;
            }
            c = c.getSuperclass();
        }
        return hasAnnotation;
    }
    
    /**
     * Método que retorna os campos anotados com <code>annotationClass</code>.
     * @param annotationClass classe da anotação para buscar.
     * @return todos os campos da classe e suas superclasses que estão anotadas com
     * <code>annotationClass</code>.
     */
    public Set<Field> getFieldsAnnotatedWith(Class<? extends Annotation> annotationClass) {
        Set<Field> result = new HashSet<Field>();
        Class<?> c = klass;
        while(c != null) {
            // getDeclaredFields includes private fields. The set keeps no order between classes.
            for(Field f : c.getDeclaredFields()) {
                if(f.isAnnotationPresent(annotationClass)) {
                    result.add(f);
                }
            }
            c = c.getSuperclass();
        }
        return result;
    }

    /**
     * Método que retorna os métodos anotados com <code>annotationClass</code>.
     * @param annotationClass classe da anotação para buscar.
     * @return todos os métodos da classe e suas superclasses que estão anotados com
     * <code>annotationClass</code>.
     */
    public Set<Method> getMethodsAnnotatedWith(Class<? extends Annotation> annotationClass) {
        Set<Method> result = new HashSet<Method>();
        Class<?> c = klass;
        while(c != null) {
            for(Method m : c.getDeclaredMethods()) {
                if(m.isAnnotationPresent(annotationClass)) {
                    result.add(m);
                }
            }
            c = c.getSuperclass();
        }
        return result;
    }
    
    /**
     * Método que retorna o método com o nome passado como parâmetro.
     * @param name nome do método
     * @return método com o nome parâmetro.
     * @throws NoSuchMethodException caso método não seja encontrado
     */
    public Method getMethod(String name) throws NoSuchMethodException {
        Class<?> c = klass;
        while(c != null) {
            // The first name match wins, subclass before superclass. Parameter types are ignored,
            // so with overloads the result depends on getDeclaredMethods order, which is not
            // fixed.
            for(Method m : c.getDeclaredMethods()) {
                if(m.getName().equals(name)) {
                    return m;
                }
            }
            c = c.getSuperclass();
        }
        throw new NoSuchMethodException(String.format("Método %s não foi encontrado", name));
    }
    
    /**
     * Método que retorna o valor da propriedade anotada com @Id.
     * @param annotationClass classe da anotação, usada nas mensagens de erro
     * @param entity entidade que se quer buscar a property.
     * @return valor retornado pelo getter da propriedade.
     */
    public Object getPropertyAnnotatedWith(Class<? extends Annotation> annotationClass,
            Object entity) throws ReflectiveOperationException {
        try {
            /**
             * Assumimos aqui que os campos com a anotação @Id devem ser acessados
             * através da *propriedade*.
             */
            Set<Field> fields = getFieldsAnnotatedWith(Id.class);
            Method getter = null;
            //verifica se há campo anotado
            if(!fields.isEmpty()) {
                //recupera campo anotado
                Field id = fields.iterator().next();
                StringBuilder getterName = new StringBuilder("get");
                getterName.append(id.getName());
                // Upper-cases the first letter of the field name, e.g. "codigo" gives "getCodigo".
                // An "is" prefix is never tried.
                getterName.replace(3, 4, String.valueOf(getterName.charAt(3)).toUpperCase());
                getter = getMethod(getterName.toString());
            }
            //verifica se há método anotado (preferencia ao método anotado se houverem 2, sendo um campo)
            Set<Method> methods = getMethodsAnnotatedWith(Id.class);
            if(!methods.isEmpty()) {
                // An annotated method replaces any getter derived from a field.
                getter = methods.iterator().next();
            }
            //verifica se achou algum :)
            if (getter != null) {
                // A getter this class cannot access raises IllegalAccessException, which is
                // wrapped below.
                return getter.invoke(entity);
            }
        } catch (IllegalArgumentException | NoSuchMethodException | IllegalAccessException 
                | InvocationTargetException e) {
            throw new ReflectiveOperationException(
                    String.format("Erro ao buscar valor da property anotada com %s no objeto %s", 
                            annotationClass.getCanonicalName(), entity), e);
        }
        // Reached only when neither a field nor a method in the hierarchy carries @Id.
        throw new ReflectiveOperationException(
                String.format("Erro ao buscar valor da property anotada com %s no objeto %s", 
                        annotationClass.getCanonicalName(), entity));
    }
    
    /**
     * Same result as hasAnnotationInHierarchy; it stops at the first class in the chain that has
     * the annotation.
     */
    public boolean isAnnotationPresent(Class<? extends Annotation> annotationClass) {
        Class<?> c = klass;
        while (c != null) {
            if(c.isAnnotationPresent(annotationClass)) {
                return true;
            }
            c = c.getSuperclass();
        }
        return false;
    }
    
    /**
     * Recupera a classe que está sendo gerenciada.
     */
    public Class<?> getManagedClass() {
        return klass;
    }
}

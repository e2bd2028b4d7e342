/*
 * Holds every text the screens show, one public string field each, filled by the constructor. A
 * screen reads the texts straight off the Language instance it is handed, as Setup does with pay,
 * subEnded, currentPkg and endDate and Notifier does with software. Because the fields are plain
 * mutable strings, a screen that changes one changes it for every other screen holding the same
 * instance.
 */
package ElreRix;

/**
 * The screens' texts. 0 is Portuguese, the only language the program asks for.
 */
public class Language {

    /**
     * Both flags start false and the constructor leaves them so; only code that assigns them
     * afterwards changes them.
     */
    public boolean doneLoading = false;
    public boolean registeredAtFinancas = false;

    /**
     * A text added to this list must also be assigned in the constructor; one left out stays null,
     * and string concatenation would then print the word null on screen.
     */
    public String software, All, BarcodeExistIn, BeginTransfer, Client, CmpExists, DataConflict, Day, ExtendNow,
            MobileOnlyPkgInfo, NB_yourCurrentPkgDoesNotEndTill, OnlyHQCanSub, OnlySuperAdminCanSub, OppsTransferFailed,
            PleaseEnterClietName, ProdsThatExpireIn, RegisterWithQuantity, Register_, RemoveTransferedItems,
            StockTransfer, SubEndsToday, Subscrbe, SubscribingForStores, SynchronizingDBs, TransferExcutedSuccess,
            TransferOptions, TransferToStore, TransferToWH, ZeroTheQuantity, addr, alreadyExists, basicF1, basicF2a,
            basicF2finReg, basicF3, changeNum, checkData, clientForm_title, cont, delete, deleteInfo, emptyString,
            entF1, entF2, entF3, enterNum, failed, features, invalidNum, itemsSelected, itemsTrans, mes, name, numOnly,
            ofStock, payAfterXmins, paymentFailed, plusF1, plusF2, plusF3, removeDataQuestion, search, selectPackage,
            store, subEndsin, subSuccess, subscription, success, underSubscribingWarning, update, userExists,
            warehouse, wishToProceed, subEnded, currentPkg, endDate, pay;

    /**
     * software is copied from a fresh Constants, so window titles match the product name set
     * there; every other field gets a fixed literal below.
     */
    public Language(int lang) {
        software = new Constants().software;
        All = "Todas";
        BarcodeExistIn = "Os seguintes códigos de barras já existem no";
        BeginTransfer = "Iniciar transferência";
        Client = "Cliente";
        CmpExists = "Esta empresa já existe";
        DataConflict = "Conflito de dados";
        Day = "Dia";
        ExtendNow = "Deseja estender agora";
        MobileOnlyPkgInfo = "O seu pacote actual só permite o uso no telemóvel";
        // Like endDate, this text ends with no space or colon, so whatever code joins a date to it
        // must add its own separator.
        NB_yourCurrentPkgDoesNotEndTill = "NB: o seu pacote actual termina a";
        OnlyHQCanSub = "Só a sede pode subscrever este pacote";
        OnlySuperAdminCanSub = "Só o super administrador pode subscrever este pacote";
        OppsTransferFailed = "Oops, a transferência falhou";
        PleaseEnterClietName = "Por favor insira o nome do cliente";
        ProdsThatExpireIn = "Produtos que expiram em";
        RegisterWithQuantity = "Cadastrar com quantidade";
        Register_ = "Cadastrar";
        RemoveTransferedItems = "Remover da origem";
        StockTransfer = "Transferência de stock";
        SubEndsToday = "A sua subscrição termina hoje. Deseja estender agora?";
        Subscrbe = "Subscrever";
        SubscribingForStores = "A subscrever para as lojas";
        SynchronizingDBs = "A sincronizar as bases de dados...";
        TransferExcutedSuccess = "Transferência executada com sucesso";
        TransferOptions = "Opções da transferência";
        TransferToStore = "Transferir para loja";
        TransferToWH = "Transferir para armazém";
        ZeroTheQuantity = "Zerar a quantidade";
        addr = "Endereço";
        alreadyExists = "já existe";
        // The basicF, plusF and entF texts are the feature lines of the Basic, Plus and Enterprise
        // packages; plusF1 and entF1 each refer back to the package below them.
        basicF1 = "Vendas e stock";
        basicF2a = "Recibos";
        basicF2finReg = "Facturas certificadas";
        basicF3 = "Um utilizador";
        changeNum = "Mudar número";
        checkData = "Verifique a sua ligação à internet";
        clientForm_title = "Clientes";
        cont = "Contacto";
        delete = "Remover";
        deleteInfo = "Seleccione a linha a remover";
        emptyString = "O campo está vazio";
        entF1 = "Tudo do pacote Plus";
        entF2 = "Franquias";
        entF3 = "Armazéns";
        enterNum = "Insira o número M-Pesa";
        failed = "Falhou";
        features = "Funcionalidades";
        invalidNum = "Número inválido";
        itemsSelected = "itens seleccionados";
        itemsTrans = "itens transferidos";
        mes = "mês";
        name = "Nome";
        numOnly = "Apenas números";
        ofStock = "Produtos com stock baixo";
        payAfterXmins = "Se não recebeu o pedido de pagamento, tente de novo daqui a alguns minutos";
        paymentFailed = "O pagamento falhou";
        plusF1 = "Tudo do pacote Basic";
        plusF2 = "Vários utilizadores";
        plusF3 = "Relatórios";
        removeDataQuestion = "Deseja remover estes dados";
        search = "Pesquisar";
        selectPackage = "Seleccione o pacote";
        store = "Loja";
        // Ends in a space, so whatever is appended after it stays apart from the last word.
        subEndsin = "A sua subscrição termina em ";
        subSuccess = "Subscrição efectuada com sucesso";
        subscription = "Subscrição";
        success = "Sucesso";
        underSubscribingWarning = "Vai passar para um pacote inferior ao actual. Deseja continuar?";
        update = "Actualizar";
        userExists = "Já existe";
        warehouse = "armazém";
        wishToProceed = "Deseja continuar";
        // Setup appends the end date in brackets after this text.
        subEnded = "A sua subscrição terminou";
        // Setup follows this with a colon, a space and the package name.
        currentPkg = "Pacote actual";
        // Setup puts a space and then the end date after this text.
        endDate = "Termina a";
        // Label of both pay buttons on the Setup screen.
        pay = "Pagar subscrição";
    }
}
